/*
 * Screen behind the "/personal/register" route. It inflates a layout with a container and places a
 * new RegisterFragment in it on every onCreate.
 */
package cn.rensatix.personal.module.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/personal/register")
public class RegisterActivity extends BaseActivity {

    /**
     * Explicit intent for launching the screen directly, without going through the route.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_regiest);

        // This also runs when the activity is recreated, so the container's content is replaced by
        // a fresh fragment each time.
        showFragment(new RegisterFragment());
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Using replace rather than add means only one fragment ever occupies fl_container.
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }

}
