/*
 * Hosts the forgotten-password flow: it inflates a layout with a fragment container and, on first
 * creation, places a ForgetPasswordFragment there, which runs the rest of the flow. Callers launch
 * it with the intent from getStartIntent.
 */
package cn.rensatix.personal.module.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

public class ForgetPasswordActivity extends BaseActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ForgetPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_forget_password);
        // After recreation the fragment manager has already restored the flow's fragment.
        if (savedInstanceState == null) {
            ForgetPasswordFragment fragment = new ForgetPasswordFragment();
            showFragment(fragment);
        }
    }

    /**
     * 切换碎片
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace drops whatever fragment the container holds, so another showFragment call swaps
        // the screen instead of stacking it; no back-stack entry is added, so Back leaves the
        // activity.
        ft.replace(R.id.fl_container, fragment);
        ft.commit();
    }

}
