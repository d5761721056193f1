/*
 * Hosts the company list: onCreate sets the layout and then places a new CompanyFragment in
 * fl_container.
 */
package cn.rensatix.personal.module.personal.company;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

/**
* 公司列表
*/
public class CompanyActivity extends BaseActivity {

    public void addFragment(Fragment f) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace drops whatever fragment is in the container, and with no back stack entry Back
        // leaves the activity.
        ft.replace(R.id.fl_container, f);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_company);
        addFragment(new CompanyFragment());
    }
}
