/*
 * Settings menu screen. onCreate styles the status bar, inflates the layout, titles it, and routes
 * every row plus the back icon to a single onClick. onClick dispatches on the view id to open the
 * change-password, address or agreement screens, to log out, or to close the page.
 */
package cn.rensatix.personal.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.UserManager;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.address.AddressActivity;
import cn.rensatix.personal.module.setting.agreement.AgreementActivity;
import cn.rensatix.personal.module.setting.password.UpdatePasswordActivity;

import com.gyf.immersionbar.ImmersionBar;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Explicit intent used by other screens to open settings.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    public String getPageName() {
        // Page name reported to BaseActivity.
        return "设置页面";
    }
    private ImageView ivBack;
    private TextView tvCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons on a white, system-window-fitted bar; this is set before
        // setContentView.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        setContentView(R.layout.personal_activity_setting);
        ivBack = findViewById(R.id.iv_back);
        tvCenter = findViewById(R.id.tv_center);
        tvCenter.setText(R.string.personal_setting);
        View rlUpdatePassword = findViewById(R.id.rl_update_password);
        View rlAddressContainer = findViewById(R.id.rl_address_container);
        View rlFeedBackContainer = findViewById(R.id.rl_feed_back_container);
        View rlPhoneContainer = findViewById(R.id.rl_phone_container);
        View rlAboutContainer = findViewById(R.id.rl_about_container);
        View rlShareContainer = findViewById(R.id.rl_share_container);
        View rlServiceContainer = findViewById(R.id.rl_service_container);
        View rlClearContainer = findViewById(R.id.rl_clear_container);
        View rlLoginOutContainer = findViewById(R.id.rl_login_out_container);

        // All rows share this activity as their listener, so onClick must tell them apart by view
        // id.
        rlUpdatePassword.setOnClickListener(this);
        rlAddressContainer.setOnClickListener(this);
        rlFeedBackContainer.setOnClickListener(this);
        rlPhoneContainer.setOnClickListener(this);
        rlAboutContainer.setOnClickListener(this);
        rlShareContainer.setOnClickListener(this);
        rlServiceContainer.setOnClickListener(this);
        rlClearContainer.setOnClickListener(this);
        rlLoginOutContainer.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id decides the action; an id that matches no branch does nothing.
        if (v.getId() == R.id.rl_update_password) {
            startActivity(UpdatePasswordActivity.createIntent(this));
        } else if (v.getId() == R.id.rl_address_container) {
            startActivity(AddressActivity.createIntent(this));
        } else if (v.getId() == R.id.rl_feed_back_container) {

        } else if (v.getId() == R.id.rl_phone_container) {

        } else if (v.getId() == R.id.rl_about_container) {

        } else if (v.getId() == R.id.rl_share_container) {

        } else if (v.getId() == R.id.rl_service_container) {
            // The agreement screen is opened with an Intent built inline rather than through a
            // factory method.
            startActivity(new Intent(SettingActivity.this, AgreementActivity.class));
        } else if (v.getId() == R.id.rl_clear_container) {

        } else if (v.getId() == R.id.rl_login_out_container) {
            // Logging out passes null to UserManager.saveUser and then closes this screen.
            UserManager.saveUser(null);
            finish();
        } else if (v.getId() == R.id.iv_back){
            finish();
        }
    }
}
