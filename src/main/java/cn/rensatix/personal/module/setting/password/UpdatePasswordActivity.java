/*
 * Lets the user change their password. onClick reads the three fields and checks them in order:
 * the current password must be non-empty, the new one must match PASSWORD_PATTERN, and the repeat
 * must equal it. The first check that fails shows its own toast. Only when all three pass does
 * submitPasswordChange build a fresh UpdatePasswordModel, send the request and report the outcome
 * with showMessage.
 */
package cn.rensatix.personal.module.setting.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.http.request.HttpRequest;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.R;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, UpdatePasswordActivity.class);
    }

    @Override
    public String getPageName() {
        return "修改密码";
    }

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText newPasswordAgainInput;

    /**
     * The value must be 6 to 20 characters and must not be only digits, only letters, or only
     * non-alphanumerics. For example, "abc123" passes, "123456" fails the first lookahead,
     * "abcdef" fails the second, and "ab12" is too short.
     */
    private String PASSWORD_PATTERN = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,20}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        setContentView(R.layout.personal_activity_update_password);

        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvCenter = findViewById(R.id.tv_center);

        tvCenter.setText("修改密码");

        oldPasswordInput = findViewById(R.id.et_current_password);
        newPasswordInput = findViewById(R.id.et_new_password);
        newPasswordAgainInput = findViewById(R.id.et_new_password_again);

        TextView commitButton = findViewById(R.id.tv_submit);
        commitButton.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Submit and back share this listener, so the view id selects the action.
        if (v.getId() == R.id.tv_submit) {
            String oldPwd = oldPasswordInput.getText().toString();
            String pwd1 = newPasswordInput.getText().toString();
            String pwd2 = newPasswordAgainInput.getText().toString();
            // The pattern check is computed up front but is only consulted after the
            // current-password check passes.
            boolean isPwd1Valid = Pattern.matches(PASSWORD_PATTERN, pwd1);

            // The order of checks decides which single toast appears when several fields are wrong
            // at once.
            if (TextUtils.isEmpty(oldPwd)) {
                Toast.makeText(UpdatePasswordActivity.this, R.string.personal_password_error_one, Toast.LENGTH_SHORT).show();
            } else if (!isPwd1Valid) {
                Toast.makeText(UpdatePasswordActivity.this, R.string.personal_password_error_two, Toast.LENGTH_SHORT).show();
            } else if (!pwd1.equals(pwd2)) {
                Toast.makeText(UpdatePasswordActivity.this, R.string.personal_password_error_three, Toast.LENGTH_SHORT).show();
            } else {
                // The repeat value is sent along with the new password even though it is already
                // known to equal it.
                submitPasswordChange(oldPwd, pwd1, pwd2);
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
    /**
     * Builds the "oldPwd", "pwd1" and "pwd2" map and executes the request straight from the
     * activity; no loading callback is set here.
     */
    private void submitPasswordChange(String oldPwd, String pwd1, String pwd2) {
        UpdatePasswordModel model = new UpdatePasswordModel();

        Map<String, Object> params = new HashMap<>();
        params.put("oldPwd", oldPwd);
        params.put("pwd1", pwd1);
        params.put("pwd2", pwd2);

        HttpRequest.create(model.requestUpdatePassword(params))
                .execute(new BaseResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A success shows a fixed message and leaves the screen open.
                        UpdatePasswordActivity.this.showMessage("修改成功");
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        super.onFailure(status, message);
                        UpdatePasswordActivity.this.showMessage(message);
                    }
                });
    }
}
