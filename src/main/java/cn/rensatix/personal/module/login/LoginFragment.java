/*
 * Drives the login form, which has two modes, password and SMS code, and the mode is decided by
 * which input container is visible. Every click and focus change comes to this fragment, and the
 * tab clicks swap the containers, realign the title and clear the other mode's input. login()
 * validates the form and hands it to LoginPresenter, which calls back onLoginSuccess to close the
 * activity. The send-code button asks the presenter for an SMS and gets startCountdown back, which
 * runs a per-second countdown on a Handler until the button is enabled again. initViews prefills
 * the phone field from PhoneInfo, which the presenter updates after each successful login.
 */
package cn.rensatix.personal.module.login;

import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.PhoneInfo;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.password.ForgetPasswordActivity;
import cn.rensatix.personal.module.register.RegisterActivity;

public class LoginFragment extends BaseFragment<LoginPresenter> implements View.OnClickListener, View.OnFocusChangeListener, LoginView {

    private EditText phoneInput;
    private View lineOne;
    private EditText passwordInput;
    private EditText codeInput;
    private ImageView passwordToggle;
    private TextView loginButton;
    private View lineTwo;
    private TextView useMessageTab;
    private TextView usePwdTab;
    private TextView title;
    private TextView subTitle;
    private View messageContainer;
    private View pwdContainer;
    private TextView verificationButton;
    private View registerContainer;

    /**
     * Runs countdownTask, and onDestroy removes everything still queued on it so the task cannot
     * touch views after the fragment is gone.
     */
    private Handler handler = new Handler();

    /**
     * Seconds left in the resend countdown: set to 60 by startCountdown and decremented by
     * countdownTask.
     */
    private int countdownSeconds;

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each run shows the current value, decrements it and reposts itself one second later.
            // Starting from 60, the button reads 60s down to 1s, and the run after that finds 0
            // and restores the label, clears the selected state and re-enables the button.
            if (countdownSeconds == 0) {
                verificationButton.setText("发送验证码");
                verificationButton.setSelected(false);
                verificationButton.setEnabled(true);
            } else {
                verificationButton.setText(countdownSeconds + "s后重发");
                countdownSeconds--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Validates the form and starts the login request.
     */
    private void login() {
        // All three fields are read whatever the mode, and the inactive one is normally empty
        // because switching tabs clears it.
        String phone = phoneInput.getText().toString();
        String smsCode = codeInput.getText().toString();
        String pwd = passwordInput.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        } else if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        // The mode follows the visible container: a visible password container gives type 1,
        // otherwise type 2 for SMS. The type reaches the presenter as the string "1" or "2".
        int loginType = pwdContainer.getVisibility() == View.VISIBLE ? 1 : 2;
        if (loginType == 1) {
            //密码登录
            if (TextUtils.isEmpty(pwd)) {
                showToast("请输入密码");
                return;
            }
        } else {
            //短信登录
            if (TextUtils.isEmpty(smsCode)) {
                showToast("请输入短信验证码");
                return;
            }
        }
        // Both the password and the code are passed, and the presenter puts every field into the
        // request, so the unused one is sent as whatever its input holds, usually an empty string.
        getPresenter().login(loginType + "", phone, pwd, smsCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_message_login;
    }

    @Override
    public void initViews() {
        View closeIcon = findView(R.id.iv_close);
        phoneInput = findView(R.id.et_phone_number);
        lineOne = findView(R.id.view_line_one);
        passwordInput = findView(R.id.et_password);
        codeInput = findView(R.id.et_verification_number);
        passwordToggle = findView(R.id.iv_password);
        loginButton = findView(R.id.tv_login);
        lineTwo = findView(R.id.view_line_two);
        useMessageTab = findView(R.id.tv_use_message);
        usePwdTab = findView(R.id.tv_use_pwd);
        title = findView(R.id.tv_title);
        subTitle = findView(R.id.tv_sub_title);
        messageContainer = findView(R.id.ll_message_container);
        pwdContainer = findView(R.id.ll_pwd_container);
        verificationButton = findView(R.id.tv_verification);
        View forgetPwd = findView(R.id.tv_forget_password);
        registerContainer = findView(R.id.ll_register_container);

        closeIcon.setOnClickListener(this);
        passwordInput.setOnFocusChangeListener(this);
        phoneInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        loginButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        useMessageTab.setOnClickListener(this);
        usePwdTab.setOnClickListener(this);
        verificationButton.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
        registerContainer.setOnClickListener(this);

        //默认填充手机号
        phoneInput.setText(PhoneInfo.getPhone());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_use_message) {
            // Switches to SMS mode: shows the code input and the tab back to password mode,
            // centers the title and subtitle, and empties the password so it is not sent along
            // with a code.
            messageContainer.setVisibility(View.VISIBLE);
            usePwdTab.setVisibility(View.VISIBLE);
            pwdContainer.setVisibility(View.GONE);
            useMessageTab.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            title.setLayoutParams(params);
            subTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            passwordInput.setText("");
        } else if (v.getId() == R.id.tv_use_pwd) {
            // Switches to password mode and left-aligns the title by removing the centering rule
            // that SMS mode adds.
            messageContainer.setVisibility(View.GONE);
            usePwdTab.setVisibility(View.GONE);
            pwdContainer.setVisibility(View.VISIBLE);
            useMessageTab.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            title.setLayoutParams(params);
            subTitle.setGravity(Gravity.LEFT);
            // Empties the code input so a stale code is not sent in password mode.
            codeInput.setText("");
        } else if (v.getId() == R.id.tv_forget_password) {
            startActivity(ForgetPasswordActivity.getStartIntent(getContext()));
        } else if (v.getId() == R.id.tv_login) {
            login();
        } else if (v.getId() == R.id.iv_password) { //密码切换
            // A selected toggle means the password is currently shown, so it switches back to
            // masked dots and the default icon; an unselected toggle reveals the text.
            if (passwordToggle.isSelected()) {
                passwordToggle.setImageResource(R.drawable.personal_login_password);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordToggle.setImageResource(R.drawable.peronal_login_password_show);
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // The selection is flipped after the branch so that it matches the new state for the
            // next click.
            passwordToggle.setSelected(!passwordToggle.isSelected());
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of any text.
            String pwd = passwordInput.getText().toString();
            if (!TextUtils.isEmpty(pwd)) {
                passwordInput.setSelection(pwd.length());
            }
        } else if (v.getId() == R.id.tv_verification) {
            // Only emptiness is checked here, whereas login() also checks the 11-character length.
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入正确的登录账号");
                return;
            }
            getPresenter().sendSmsCode(phone);
        } else if (v.getId() == R.id.ll_register_container) {
            startActivity(RegisterActivity.createIntent(getContext()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown posts so the runnable stops once the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //还原
        lineOne.setSelected(false);
        // Both underlines are cleared first, so at most one is highlighted and losing focus leaves
        // both cleared. lineTwo serves both the password and the code input.
        lineTwo.setSelected(false);
        if (hasFocus) {
            if (v == passwordInput || v == codeInput) {
                lineTwo.setSelected(true);
            } else if (v == phoneInput) {
                lineOne.setSelected(true);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // The presenter calls this only after the user and phone have been saved, and finishing
        // the activity closes the login screen.
        getActivity().finish();
    }

    @Override
    public void startCountdown(String smsCode) {
        // The button stays selected and disabled for the whole countdown so repeated taps cannot
        // request another code, and countdownTask restores both when it reaches 0.
        verificationButton.setSelected(true);
        verificationButton.setEnabled(false);
        countdownSeconds = 60;
        // Posted without delay so the first label, 60s, appears at once.
        handler.post(countdownTask);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public String getPageName() {
        return "登录页";
    }
}
