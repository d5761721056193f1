/*
 * Edits one profile field, either email or nickname, on a single-input screen. onCreate reads the
 * mode from the arguments, and initViews sets the title, hint and keyboard for that mode. The
 * confirm click checks the input before submitUpdate sends it. The request carries the full set of
 * name, email and avatar; on success the cached user is updated and the host activity closed.
 */
package cn.rensatix.personal.module.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.base.model.User;
import cn.rensatix.personal.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新用户信息，昵称，邮箱
 */
public class UpdatePersonFragment extends BaseFragment<IPresenter> implements View.OnClickListener {

    private TextView confirmButton;
    private EditText inputEdit;
    private ImageView clearIcon;

    private PersonModel personModel;
    /**
     * Any value other than 1 is treated as nickname; it stays 0 when the fragment has no
     * arguments.
     */
    private int updateType;//1为邮箱，0为昵称

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_update;
    }

    @Override
    public void initViews() {
        View iv_back = findView(R.id.iv_back);
        TextView tv_center = findView(R.id.tv_center);
        inputEdit = findView(R.id.et_input);
        clearIcon = findView(R.id.iv_clear);
        confirmButton = findView(R.id.tv_confirm);
        iv_back.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shown only while the field holds text, so clearing it with the clear icon also
                // hides the icon.
                clearIcon.setVisibility(TextUtils.isEmpty(s)?View.GONE:View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_center.setText(updateType==1?"邮箱":"昵称");
        inputEdit.setHint(updateType==1?"请输入邮箱":"请输入昵称");
        // Email mode adds the email variation so the keyboard suits addresses.
        inputEdit.setInputType(updateType==1? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public String getPageName() {
        return updateType==1?"修改邮箱":"修改昵称";
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personModel = new PersonModel();
        if (getArguments()!=null){
            // A bundle without the key falls back to 1 (email), while no bundle at all leaves the
            // default 0 (nickname).
            updateType = getArguments().getInt("update_type",1);
        }
    }

    /**
     * 更新昵称或者邮箱
     */
    void submitUpdate(final String value) {
        Map<String,String> param = new HashMap<>();
        // All three fields are always sent: the one being edited takes value, and the others are
        // copied from the cached user, or "" when none is cached.
        param.put("avatar",UserManager.getUser()!=null?UserManager.getUser().getAvatar():"");
        if (updateType==1){
            param.put("email",value);
            param.put("name",UserManager.getUser()!=null?UserManager.getUser().getName():"");
        }else{
            param.put("email",UserManager.getUser()!=null?UserManager.getUser().getEmail():"");
            param.put("name",value);
        }
        HttpRequest request = HttpRequest.create(personModel.updateUserInfo(param));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(this));
        request.execute(new BaseResultCallback<String>() {
                    @Override
                    public void onSubscribe(Disposable call) {
                    }

                    @Override
                    public void onFailure(int state, String msg) {
                        super.onFailure(state, msg);
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        User user = UserManager.getUser();
                        // The cached user changes only after the server succeeds, and the activity
                        // finishes even when no user is cached.
                        if (user != null) {
                            if (updateType==1){
                                user.setEmail(value);
                            }else{
                                user.setName(value);
                            }
                            UserManager.saveUser(user);
                        }
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Back closes the whole host activity rather than popping a fragment.
            getActivity().finish();
        } else if (v.getId() == R.id.iv_clear) {
            inputEdit.setText("");
        } else if (v.getId() == R.id.tv_confirm) {
            String value = inputEdit.getText().toString();
            // TextUtils.isEmpty checks only length, so input made only of spaces passes and is
            // sent.
            if (TextUtils.isEmpty(value)){
                // The toast repeats the current mode's hint text.
                showToast(updateType==1?"请输入邮箱":"请输入昵称");
                return;
            }
            submitUpdate(value);
        }
    }
}
