/*
 * Hosts the company detail form: onCreate sets the layout and adds a CompanyDetailFragment into
 * fl_container through addFragment.
 */
package cn.rensatix.personal.module.personal.company.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import cn.rensatix.personal.R;

public class CompanyDetailActivity extends AppCompatActivity {

    public void addFragment(Fragment f) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out any fragment in the container; no back stack entry is added, so Back
        // closes the activity.
        ft.replace(R.id.fl_container, f);
        ft.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_company_detail);
        // Only on a first start: after recreation the fragment manager has already restored the
        // fragment with its form.
        if (savedInstanceState == null) {
            addFragment(new CompanyDetailFragment());
        }
    }
}
