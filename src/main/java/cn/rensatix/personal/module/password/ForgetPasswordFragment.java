/*
 * Runs a two-step password reset screen driven by a PasswordPresenter. The user enters a phone
 * number and asks for an SMS code, and success starts a countdown that locks the send button.
 * Entering the code and pressing next asks the presenter to verify it; success hides the phone
 * layout and shows the new-password layout. Submit compares the two passwords locally, then sends
 * them with the phone number captured at the verify step, and success closes the activity.
 */
package cn.rensatix.personal.module.password;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.personal.R;

public class ForgetPasswordFragment extends BaseFragment<PasswordPresenter> implements View.OnClickListener, PasswordView {

    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView verificationButton;
    private TextView titleView;
    private View forgetPasswordLayout;
    private View setPasswordLayout;
    private TextView submitButton;
    private EditText newPasswordEditText;
    private EditText newPasswordAgainEditText;
    private Handler handler = new Handler();
    private int countdown;
    /**
     * Captured when next is pressed and reused by submit, so the reset targets the number that was
     * sent for verification; the phone layout is hidden afterwards, so the field cannot change in
     * between.
     */
    private String phone;
    private TextView nextButton;
    /**
     * Each run shows the remaining seconds and reschedules itself one second later with the
     * counter lowered. Starting from 60, the label reads 60s down to 1s; the run after that sees 0
     * and restores the send text and button, about 60 seconds after the start.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            if (countdown == 0) {
                verificationButton.setText("发送验证码");
                verificationButton.setSelected(false);
                verificationButton.setEnabled(true);

            } else {
                verificationButton.setText(countdown + "s后重发");
                countdown--;
                handler.postDelayed(this, 1000);
            }

        }
    };

    @Override
    public String getPageName() {
        return "忘记密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_forget_password;
    }

    @Override
    public void initViews() {

        ImageView backView = findView(R.id.iv_back);

        titleView = findView(R.id.tv_center);
        titleView.setText("忘了密码");

        verificationButton = findView(R.id.tv_verification);

        phoneEditText = findView(R.id.et_phone_number);
        codeEditText = findView(R.id.et_code_number);

        forgetPasswordLayout = findView(R.id.ll_forget_password);
        setPasswordLayout = findView(R.id.ll_set_password);

        submitButton = findView(R.id.tv_submit);
        nextButton = findView(R.id.tv_next);

        nextButton.setOnClickListener(this);
        backView.setOnClickListener(this);

        verificationButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        newPasswordEditText = findView(R.id.et_new_password);
        newPasswordAgainEditText = findView(R.id.et_new_password_again);

    }

    @Override
    public void showSetPasswordView() {
        titleView.setText("设置密码");
        setPasswordLayout.setVisibility(View.VISIBLE);
        forgetPasswordLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResetSucceeded() {
        showToast("修改成功");
        getActivity().finish();
    }


    @Override
    public void onClick(View v) {

        // Only emptiness is checked here; the number's format is left to the server.
        if (v.getId() == R.id.tv_verification) {
            String phoneNumber = phoneEditText.getText().toString();

            if (TextUtils.isEmpty(phoneNumber)) {
                showToast("请输入手机号码");
                return;
            }
            getPresenter().sendSmsCode(phoneNumber);

        } else if (v.getId() == R.id.tv_next) {

            phone = phoneEditText.getText().toString();
            String code = codeEditText.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                showToast("请输入短信验证码");
                return;
            }
            getPresenter().verifySmsCode(phone, code);
        } else if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_submit) {
            String password = newPasswordEditText.getText().toString();
            String passwordAgain = newPasswordAgainEditText.getText().toString();

            // TextUtils.equals treats two empty fields as equal, so blank passwords still reach
            // the presenter.
            if (!TextUtils.equals(password, passwordAgain)) {
                showToast("两次密码不一致");
                return;
            }

            // phone comes from the verify step, not from the now-hidden field.
            getPresenter().resetPassword(phone, password, passwordAgain);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending countdown posts so the runnable cannot touch views after the fragment
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void startCountdown(String smsCode) {
        // Disabling the button blocks further sends until the runnable re-enables it at zero.
        verificationButton.setSelected(true);
        verificationButton.setEnabled(false);
        countdown = 60;
        // post rather than postDelayed, so the first tick shows 60s at once.
        handler.post(countdownRunnable);
    }

    @Override
    protected PasswordPresenter createPresenter() {
        return new PasswordPresenter();
    }
}
