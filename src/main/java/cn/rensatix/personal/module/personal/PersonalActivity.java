/*
 * Hosts PersonalFragment and forwards activity results and permission results to it. The fragment
 * asks for permissions through ActivityCompat with this activity, so the grant answers land here
 * first and must be passed on for the fragment's camera and gallery steps to continue.
 */
package cn.rensatix.personal.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

public class PersonalActivity extends BaseActivity {

    private PersonalFragment personalFragment;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, PersonalActivity.class);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving before onCreate has set the field are dropped.
        if (personalFragment != null) {
            personalFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity);
        // A new fragment is created on every onCreate, including recreation, and replace discards
        // any restored one, so the field always points at the fragment that is on screen.
        personalFragment = new PersonalFragment();
        showFragment(personalFragment);
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_container, fragment);
        ft.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // All request codes are forwarded; the fragment handles only 3 and 4.
        if (personalFragment != null) {
            personalFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
