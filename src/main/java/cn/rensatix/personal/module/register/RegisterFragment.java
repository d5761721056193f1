/*
 * Runs a registration screen that collects a username, phone number, SMS code and password, checks
 * them locally, and passes code sending and registration to the presenter, which reports back
 * through showCodeSent and onRegisterSuccess. One Handler drives two countdowns that repost
 * themselves: a 60-second lock on the verification button and a 5-second countdown that closes the
 * page after success. Focus changes highlight the underline below the focused field. The close and
 * login views finish the activity, and onDestroy clears any pending countdown callbacks.
 */
package cn.rensatix.personal.module.register;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.personal.R;
import cn.rensatix.personal.widget.AgreementDialog;

public class RegisterFragment extends BaseFragment<RegisterPresenter> implements View.OnFocusChangeListener, View.OnClickListener, RegisterView {

    private View registerLayout;
    private TextView verificationButton;
    private ImageView ivPassword;
    private AgreementDialog agreementDialog;
    private EditText etUsername;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private View lineOne;
    private View lineTwo;
    private View codeLine;
    private View lineFour;
    private CheckBox agreeCheckBox;
    private View registerSuccessLayout;
    private TextView countdownText;

    /**
     * Shared by both countdown runnables, so one removeCallbacksAndMessages call in onDestroy
     * stops either countdown that is still pending.
     */
    private Handler handler = new Handler();
    /**
     * Seconds still to show before the page closes after a successful registration.
     */
    private int exitCountdown;
    /**
     * Seconds still to show before the verification button is enabled again.
     */
    private int countdown;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_regiest;
    }


    @Override
    public void initViews() {
        final View closeView = findView(R.id.iv_close);
        View loginContainer = findView(R.id.ll_login_container);
        verificationButton = findView(R.id.tv_verification);
        ivPassword = findView(R.id.iv_password);
        etUsername = findView(R.id.et_username);
        etPhone = findView(R.id.et_phone_number);
        etCode = findView(R.id.et_verification_number);
        etPassword = findView(R.id.et_password);
        lineOne = findView(R.id.view_line_one);
        lineTwo = findView(R.id.view_line_two);
        codeLine = findView(R.id.view_line_three);
        lineFour = findView(R.id.view_line_four);
        agreeCheckBox = findView(R.id.cb_policy);
        TextView registerButton = findView(R.id.tv_register);
        registerSuccessLayout = findView(R.id.ll_register_success_container);
        registerLayout = findView(R.id.rl_register_container);

        View useInfoView = findView(R.id.ll_use_info);
        TextView serviceInfoView = findView(R.id.tv_service_info);
        countdownText = findView(R.id.tv_time);

        useInfoView.setOnClickListener(this);
        serviceInfoView.setOnClickListener(this);
        etUsername.setOnFocusChangeListener(this);
        etPhone.setOnFocusChangeListener(this);
        etCode.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
        registerButton.setOnClickListener(this);
        verificationButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        ivPassword.setOnClickListener(this);
        loginContainer.setOnClickListener(this);
        findView(R.id.tv_user_agreement).setOnClickListener(this);
    }

    @Override
    public void onRegisterSuccess() {
        registerLayout.setVisibility(View.GONE);
        registerSuccessLayout.setVisibility(View.VISIBLE);
        exitCountdown = 5;
        // The form is hidden now, so the resend countdown is stopped rather than left updating a
        // button nobody sees.
        handler.removeCallbacks(resendCountdownTask);
        // The first tick runs at once and shows 5. Later ticks show 4, 3, 2 and 1 a second apart,
        // and the tick that finds 0 finishes the activity about five seconds after success.
        handler.post(exitCountdownTask);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close || v.getId() == R.id.ll_login_container) {
            getActivity().finish();
        } else if (v.getId() == R.id.iv_password) {
            // The selected state marks the password as visible. This branch swaps the icon and
            // transformation to match, then flips the flag.
            if (ivPassword.isSelected()) {
                ivPassword.setImageResource(R.drawable.personal_login_password);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                ivPassword.setImageResource(R.drawable.peronal_login_password_show);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            ivPassword.setSelected(!ivPassword.isSelected());
            // Puts the cursor back at the end of the text after the transformation method is
            // swapped.
            etPassword.setSelection(etPassword.getText().length());
        } else if (v.getId() == R.id.tv_verification) {
            // Only emptiness is checked here. The 11-character length rule is applied only when
            // registering.
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码");
                return;
            }
            getPresenter().sendSmsCode(phone);
        } else if (v.getId() == R.id.tv_register) {
            register();
        } else if (v.getId() == R.id.ll_use_info || v.getId() == R.id.tv_service_info || v.getId() == R.id.tv_user_agreement) {
            // Created lazily on first use, then reused by all three agreement links.
            if (agreementDialog == null) {
                agreementDialog = new AgreementDialog(getActivity());
            }
            agreementDialog.show();
        }
    }

    private void register() {
        String name = etUsername.getText().toString();
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPassword.getText().toString();
        // The checks run in this order and only the first failure is shown. For example, with an
        // empty username and an empty phone only the username message appears. The phone rule is
        // exactly 11 characters, with no check that they are digits.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入用户名");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else if (!agreeCheckBox.isChecked()) {
            showToast("请阅读并同意用户协议");
        } else {
            getPresenter().register(phone, name, code, pwd);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A line is selected only for the field that gained focus. A focus-loss event passes
        // hasFocus false and clears all four lines.
        lineOne.setSelected(hasFocus && v == etUsername);
        lineTwo.setSelected(hasFocus && v == etPhone);
        codeLine.setSelected(hasFocus && v == etCode);
        lineFour.setSelected(hasFocus && v == etPassword);
    }

    @Override
    public void showCodeSent(String code) {
        // The disabled button ignores taps until resendCountdownTask counts down to 0 and
        // re-enables it.
        verificationButton.setSelected(true);
        verificationButton.setEnabled(false);
        // The immediate first tick shows 60s. Ticks then go down by one each second, and the tick
        // that finds 0 restores the button's label and state about 60 seconds later.
        countdown = 60;
        handler.post(resendCountdownTask);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public String getPageName() {
        return "注册页";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so neither countdown runs
        // against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    // Counts down once per second after registration, then closes the page
    private Runnable exitCountdownTask = new Runnable() {
        @Override
        public void run() {
            // The check comes before the decrement, so 0 is never displayed. The tick that reaches
            // it closes the page instead.
            if (exitCountdown == 0) {
                getActivity().finish();
                return;
            }
            countdownText.setText(exitCountdown + "秒后自动离开本页面");
            exitCountdown--;
            handler.postDelayed(this, 1000);
        }
    };

    // Counts down once per second until the verification code may be sent again
    private Runnable resendCountdownTask = new Runnable() {
        @Override
        public void run() {
            // As with the exit countdown, 0 is never displayed. This tick resets the label, clears
            // the selection and re-enables sending without reposting.
            if (countdown == 0) {
                verificationButton.setText("发送验证码");
                verificationButton.setSelected(false);
                verificationButton.setEnabled(true);
                return;
            }
            verificationButton.setText(countdown + "s后重发");
            countdown--;
            handler.postDelayed(this, 1000);
        }
    };

}
