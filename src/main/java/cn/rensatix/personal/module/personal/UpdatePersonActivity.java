/*
 * Opens the profile-field editor: it reads an integer update type from the launching intent,
 * passes it to a new UpdatePersonFragment under the same "update_type" key, and shows that
 * fragment in the container. PersonalFragment launches it with type 2 for the name and type 1 for
 * the mail.
 */
package cn.rensatix.personal.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

import com.gyf.immersionbar.ImmersionBar;

public class UpdatePersonActivity extends BaseActivity {

    private int updateType;

    public static Intent getStartIntent(Context context, int updateType) {
        Intent intent = new Intent(context, UpdatePersonActivity.class);
        intent.putExtra("update_type", updateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is set up before the content view: dark icons on white, with the content
        // fitted below the system bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        setContentView(R.layout.personal_activity_update);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 1, the same value the mail editor uses.
            updateType = intent.getIntExtra("update_type", 1);
        }

        // A new fragment is built on every onCreate, and replace swaps out any fragment restored
        // after recreation.
        UpdatePersonFragment fragment = new UpdatePersonFragment();

        Bundle bundle = new Bundle();
        // Passed as a fragment argument, so the type survives recreation of the fragment.
        bundle.putInt("update_type", updateType);
        fragment.setArguments(bundle);

        showFragment(fragment);
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_container, fragment);
        ft.commit();
    }
}
