/*
 * Hosts the company search screen: onCreate sets the activity layout and then puts a new
 * SearchCompanyFragment into its fl_container frame through showFragment.
 */
package cn.rensatix.personal.module.personal.company.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cn.rensatix.personal.R;

public class SearchCompanyActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_search_company);
        showFragment(new SearchCompanyFragment());
    }


    /**
     * Replaces whatever fragment sits in fl_container with the given one; commit schedules the
     * transaction on the main thread rather than applying it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, fragment);
        fragmentTransaction.commit();
    }

}
