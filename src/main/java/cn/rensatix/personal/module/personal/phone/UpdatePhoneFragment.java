/*
 * Two-step phone number change screen. In step one the user requests an SMS code for the stored
 * phone and taps next, and the presenter verifies it; onOldPhoneVerified then swaps to the second
 * container. There the user enters a new number, requests a code for it and confirms, and success
 * ends in onLoginExpired clearing the stored user and finishing. Both send buttons share one
 * countdown field and one Runnable on a single Handler, so every countdown start and step switch
 * clears the handler's queue first.
 */
package cn.rensatix.personal.module.personal.phone;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.User;
import cn.rensatix.personal.R;

public class UpdatePhoneFragment extends BaseFragment<UpdatePhonePresenter> implements View.OnClickListener, UpdatePhoneView {
    private View firstContainer, secondContainer;
    private EditText etVerificationNumber, etNewVerificationNumber, etPhoneNumber;
    private TextView tvCurrentPhone, tvNext, tvVerification, tvNewVerification;
    private ImageView ivClear, ivNewClear;
    /**
     * Seconds left on the resend countdown; onCodeSent sets it to 60 and countdownTask decrements
     * it.
     */
    private int countdown;
    /**
     * Built with the no-arg constructor, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler();
    /**
     * Ticks once per second and relabels both send buttons, whichever one started it. From 60, the
     * first run shows 60s and stores 59, and the run that sees 1 stores 0. So the labels go from
     * 60s down to 1s, and about 60 seconds after the start the next run restores both buttons and
     * stops reposting.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown == 0) {
                tvVerification.setText("发送验证码");
                tvVerification.setSelected(false);
                tvVerification.setEnabled(true);
                tvNewVerification.setText("发送验证码");
                tvNewVerification.setSelected(false);
                tvNewVerification.setEnabled(true);
            } else {
                tvNewVerification.setText(countdown + "s后重发");
                tvVerification.setText(countdown + "s后重发");
                countdown--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_update_phone;
    }

    /**
     * initCurrentPhone runs last because it writes tvCurrentPhone and its watcher uses ivClear,
     * both found above.
     */
    @Override
    public void initViews() {
        firstContainer = findView(R.id.ll_first_container);
        secondContainer = findView(R.id.ll_second_container);
        TextView tvTitle = findView(R.id.tv_center);
        View ivBack = findView(R.id.iv_back);
        tvCurrentPhone = findView(R.id.tv_current_phone);
        etVerificationNumber = findView(R.id.et_verification_number);
        tvVerification = findView(R.id.tv_verification);
        ivClear = findView(R.id.iv_clear);
        tvNext = findView(R.id.tv_next);
        ivBack.setOnClickListener(this);
        tvVerification.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvTitle.setText("更换手机号");
        initSecondStepViews();
        initCurrentPhone();
    }

    /**
     * Shows the stored phone when a user exists, and adds a watcher that hides the clear icon
     * while the code field is empty.
     */
    private void initCurrentPhone() {
        User user = UserManager.getUser();
        if (user != null) {
            tvCurrentPhone.setText(user.getPhone());
        }
        etVerificationNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivClear.setVisibility(TextUtils.isEmpty(s)?View.GONE:View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Looks up the second step's fields and gives its code field the same clear-icon watcher as
     * step one.
     */
    void initSecondStepViews() {
        etNewVerificationNumber = findView(R.id.et_new_verification_number);
        etPhoneNumber = findView(R.id.et_phone_number);
        ivNewClear = findView(R.id.iv_new_clear);
        tvNewVerification =findView(R.id.tv_new_verification);
        TextView tvConfirm = findView(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        tvNewVerification.setOnClickListener(this);
        ivNewClear.setOnClickListener(this);
        etNewVerificationNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivNewClear.setVisibility(TextUtils.isEmpty(s)?View.GONE:View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // In the second step, back returns to the first step and resets its code field and
            // send button instead of closing the page. The new-number countdown is stopped first,
            // or its ticks would overwrite the send button reset below.
            if (secondContainer.getVisibility() == View.VISIBLE) {
                handler.removeCallbacksAndMessages(null);
                secondContainer.setVisibility(View.GONE);
                firstContainer.setVisibility(View.VISIBLE);
                etVerificationNumber.setText("");
                tvVerification.setText("发送验证码");
                tvVerification.setSelected(false);
                tvVerification.setEnabled(true);
                initCurrentPhone();
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.tv_next) {
            // The old phone sent for checking comes from UserManager, not the text on screen; with
            // no stored user or phone the tap does nothing.
            String code = etVerificationNumber.getText().toString();
            if (TextUtils.isEmpty(code)){
                showToast("请输入验证码");
                return;
            }
            User user = UserManager.getUser();
            if (user == null || TextUtils.isEmpty(user.getPhone())) {
                return;
            }
            getPresenter().verifyOldPhone(user.getPhone(), code);
        } else if (v.getId() == R.id.tv_verification) {
            // Requests a code for the stored phone with type 1; with no stored user nothing
            // happens.
            User user = UserManager.getUser();
            if (user != null) {
                getPresenter().sendCode(user.getPhone(), 1);
            }
        } else if (v.getId() == R.id.iv_clear) {
            etVerificationNumber.setText("");
        } else if (v.getId() == R.id.iv_new_clear) {
            etNewVerificationNumber.setText("");
        } else if (v.getId() == R.id.tv_new_verification) {
            // Sends to the typed number with type 2, so onCodeSent starts the countdown on the
            // new-number button.
            String phone = etPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phone)){
                showToast("请输入手机号码");
                return;
            }
            getPresenter().sendCode(phone, 2);
        } else if (v.getId() == R.id.tv_confirm) {
            // The phone is checked before the code, so with both fields empty only the phone
            // prompt appears.
            String phone = etPhoneNumber.getText().toString();
            String code = etNewVerificationNumber.getText().toString();
            if (TextUtils.isEmpty(phone)){
                showToast("请输入手机号码");
                return;
            }

            if (TextUtils.isEmpty(code)){
                showToast("请输入验证码");
                return;
            }
            getPresenter().bindNewPhone(phone, code);
        }
    }

    @Override
    protected UpdatePhonePresenter createPresenter() {
        return new UpdatePhonePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so countdownTask does not touch views after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCodeSent(int type) {
        // Clears any running countdown first; otherwise a second send would add another chain of
        // ticks, and the count would drop twice per second.
        handler.removeCallbacksAndMessages(null);
        // type echoes the value the fragment gave sendCode, 1 for the old phone button and 2 for
        // the new one; any other value only stops the countdown.
        if (type == 1) {
            tvVerification.setSelected(true);
            tvVerification.setEnabled(false);
            countdown = 60;
            handler.post(countdownTask);
        } else if (type == 2) {
            tvNewVerification.setSelected(true);
            tvNewVerification.setEnabled(false);
            countdown = 60;
            handler.post(countdownTask);
        }
    }

    @Override
    public void onLoginExpired() {
        showToast("请重新登录");
        // Clears the stored user; the presenter calls this after the new phone is bound.
        UserManager.saveUser(null);
        // the result must be set before finishing, or it is not delivered
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onOldPhoneVerified() {
        // Stops the step-one countdown and resets step two's inputs and send button, so each visit
        // to step two starts clean.
        handler.removeCallbacksAndMessages(null);
        firstContainer.setVisibility(View.GONE);
        secondContainer.setVisibility(View.VISIBLE);
        etPhoneNumber.setText("");
        etNewVerificationNumber.setText("");
        tvNewVerification.setText("发送验证码");
        tvNewVerification.setSelected(false);
        tvNewVerification.setEnabled(true);
    }

    @Override
    public String getPageName() {
        return "修改手机号码";
    }
}
