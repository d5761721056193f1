/*
 * Shows the personal home page: the signed-in user's name, company and round avatar, badge counts
 * for orders awaiting payment, awaiting receipt and revert, and entry points to orders, settings,
 * profile, projects, collections and bills. initViews looks up and wires the views and fills in
 * the user info. onResume2 and pull-to-refresh read the user from UserManager again and ask
 * PersonalHomePresenter for counts, which come back through showOrderCount and stopRefreshing.
 * Every click is gated on login and opens the login screen instead when no user is signed in.
 */
package cn.rensatix.personal.module.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.User;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.OrderCountInfo;
import cn.rensatix.personal.module.bill.BillActivity;
import cn.rensatix.personal.module.collection.CollectionActivity;
import cn.rensatix.personal.module.login.LoginActivity;
import cn.rensatix.personal.module.order.MyOrderActivity;
import cn.rensatix.personal.module.personal.PersonalActivity;
import cn.rensatix.personal.module.project.ProjectActivity;
import cn.rensatix.personal.module.setting.SettingActivity;
import cn.rensatix.personal.widget.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;

public class PersonalHomeFragment extends BaseFragment<PersonalHomePresenter> implements View.OnClickListener, PersonalHomeView, SwipeRefreshLayout.OnRefreshListener {
    private TextView nameView;
    private ImageView avatarView;
    private TextView companyView;
    private SwipeRefreshLayout refreshLayout;
    private TextView payCountView;
    private TextView takeCountView;
    private TextView revertCountView;
    private View projectInfoView;

    /**
     * Reads the cached user on every call. With a user, the avatar is center-cropped and rounded
     * with a 60dp CircleTransform value, using the default icon as placeholder. Without one, the
     * name view shows a login/register prompt, the company is blanked and the default icon is set
     * directly.
     */
    private void loadUserInfo() {
        User user = UserManager.getUser();
        if (user != null) {
            nameView.setText(user.getName());
            companyView.setText(user.getCompanyName());
            CircleTransform circleTransform = new CircleTransform(ScreenUtils.dpToPx(60.0F), 0);
            MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new CenterCrop(), circleTransform);
            RequestOptions options = RequestOptions.bitmapTransform(multiTransformation);
            options.placeholder(R.drawable.personal_default_icon);
            RequestBuilder<Drawable> builder = Glide.with(getActivity())
                    .load(user.getAvatar());
            builder.apply(options);
            builder.into(avatarView);
        } else {
            nameView.setText("登录/注册");
            companyView.setText("");
            avatarView.setImageResource(R.drawable.personal_default_icon);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_home;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImageView iv_setting = findView(R.id.iv_setting);
        avatarView = findView(R.id.iv_photo);
        nameView = findView(R.id.tv_name);
        companyView = findView(R.id.tv_company);
        payCountView = findView(R.id.tv_pay_count);
        takeCountView = findView(R.id.tv_take_count);
        revertCountView = findView(R.id.tv_draw_back_count);
        projectInfoView = findView(R.id.rl_project_info);
        View billView = findView(R.id.rl_bill_container);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.personal_red);
        refreshLayout.setOnRefreshListener(this);
        View allOrder = findView(R.id.ll_all_order);
        View orderPay = findView(R.id.ll_order_pay);
        View takeOver = findView(R.id.ll_order_take_over);
        View over = findView(R.id.ll_order_over);
        View walletContainer = findView(R.id.ll_wallet_container);
        View personalContainer = findView(R.id.ll_personal_container);
        View collectionContainer = findView(R.id.rl_collection_container);
        View drawBack = findView(R.id.ll_order_draw_back);
        personalContainer.setOnClickListener(this);
        collectionContainer.setOnClickListener(this);
        drawBack.setOnClickListener(this);
        walletContainer.setOnClickListener(this);
        billView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        allOrder.setOnClickListener(this);
        orderPay.setOnClickListener(this);
        takeOver.setOnClickListener(this);
        over.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        projectInfoView.setOnClickListener(this);
        // User info is filled in at setup, but order counts are requested only from onResume2 or a
        // refresh.
        loadUserInfo();
    }

    @Override
    protected PersonalHomePresenter createPresenter() {
        return new PersonalHomePresenter();
    }

    /**
     * Called by the presenter when a count request finishes or fails, or when there is no user, to
     * clear the refresh spinner.
     */
    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * A badge is set and shown only for a non-zero count; the others are hidden.
     */
    @Override
    public void showOrderCount(OrderCountInfo info) {
        // All three badges are hidden first, so a badge from an earlier response disappears once
        // its count falls to zero. A null info leaves all three hidden.
        hideViews(payCountView, takeCountView, revertCountView);
        if (info != null) {
            if (info.getWaitPayCount() != 0) {
                payCountView.setText(info.getWaitPayCount() + "");
                showViews(payCountView);
            }
            if (info.getWaitReceiveCount() != 0) {
                takeCountView.setText(info.getWaitReceiveCount() + "");
                showViews(takeCountView);
            }
            if (info.getRevertCount() != 0) {
                revertCountView.setText(info.getRevertCount() + "");
                showViews(revertCountView);
            }
        }
    }

    @Override
    protected boolean isFitLayoutSkipped() {
        return true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * The status bar is made transparent with fitsSystemWindows off, so content is laid out
     * beneath it.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(cn.rensatix.base.R.color.transparent)
                .init();
    }

    /**
     * The nameView check skips work until initViews has run. A logged-out user gets hidden badges
     * because no count request is made for them.
     */
    @Override
    public void onResume2() {
        super.onResume2();
        if (nameView != null) {
            loadUserInfo();
            if (UserManager.isLoggedIn()) {
                getPresenter().loadOrderCount();
            } else {
                hideViews(payCountView, takeCountView, revertCountView);
            }
        }
    }

    @Override
    public String getPageName() {
        return "我的首页";
    }

    /**
     * Login is checked before the view id, so a logged-out user's click on any wired view,
     * including the name, opens the login screen.
     */
    @Override
    public void onClick(View v) {
        if (!UserManager.isLoggedIn()) {
            startActivity(LoginActivity.createIntent(getContext()));
            return;
        }
        // Each order entry passes its own index to MyOrderActivity: 0 for all orders, 1 for pay, 2
        // for take over, 3 for over.
        if (v.getId() == R.id.ll_all_order) {
            startActivity(MyOrderActivity.createIntent(getActivity(), 0));
        } else if (v.getId() == R.id.ll_order_pay) {
            startActivity(MyOrderActivity.createIntent(getActivity(), 1));
        } else if (v.getId() == R.id.ll_order_take_over) {
            startActivity(MyOrderActivity.createIntent(getActivity(), 2));
        } else if (v.getId() == R.id.ll_order_over) {
            startActivity(MyOrderActivity.createIntent(getActivity(), 3));
        } else if (v.getId() == R.id.ll_order_draw_back) {
            // The draw-back and wallet entries only show a "not yet available" toast.
            showToast("功能暂未开放，敬请期待");
        } else if (v.getId() == R.id.iv_setting) {
            startActivity(SettingActivity.createIntent(getActivity()));
        } else if (v.getId() == R.id.ll_personal_container) {
            startActivity(PersonalActivity.getStartIntent(getActivity()));
        } else if (v.getId() == R.id.rl_project_info) {
            startActivity(ProjectActivity.createIntent(getActivity()));
        } else if (v.getId() == R.id.rl_collection_container) {
            startActivity(CollectionActivity.intentFor(getActivity()));
        } else if (v.getId() == R.id.rl_bill_container) {
            startActivity(BillActivity.createIntent(getActivity()));
        } else if (v.getId() == R.id.ll_wallet_container) {
            showToast("功能暂未开放，敬请期待");
        }
    }

    /**
     * Unlike onResume2, this calls the presenter even when logged out; with no user the presenter
     * just stops the spinner.
     */
    @Override
    public void onRefresh() {
        loadUserInfo();
        getPresenter().loadOrderCount();
    }
}
