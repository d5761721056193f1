/*
 * Hosts the phone change flow. createIntent builds the explicit intent that starts it. onCreate
 * sets the layout and places a new UpdatePhoneFragment in fl_container, where both verification
 * steps run.
 */
package cn.rensatix.personal.module.personal.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

public class UpdatePhoneActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, UpdatePhoneActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_update_phone);
        showFragment(new UpdatePhoneFragment());
    }

    /**
     * Swaps the fragment in fl_container; commit schedules the transaction instead of applying it
     * immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, fragment);
        fragmentTransaction.commit();
    }
}
