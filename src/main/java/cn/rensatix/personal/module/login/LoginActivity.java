/*
 * Hosts the login screen: the activity inflates a layout with one container and places a
 * LoginFragment in it, createIntent builds the explicit intent for opening it, and the route
 * annotation registers it under a router path.
 */
package cn.rensatix.personal.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/personal/login")
public class LoginActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_login);
        showFragment(new LoginFragment());
    }

    /**
     * Replaces whatever fragment is in the container without adding it to the back stack, so Back
     * leaves the activity instead of restoring the previous fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.fl_container, fragment);
        mTransaction.commit();
    }
}
