/*
 * Builds the screen and, when a page is given, wires it into a swipe-to-close pane and a fragment
 * container. Lifecycle callbacks add the enter and exit animations and page tracking. Back
 * presses, activity results and permission results go through the single hosted page kept in the
 * fragment field. Subclasses either override createFragment or set their own content and leave the
 * field null, in which case every forwarding step is skipped.
 */
package cn.rensatix.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import cn.rensatix.base.utils.TrackingUtils;
import cn.rensatix.base.view.CustomSlidingPaneLayout;
import cn.sdk.shop.FragmentNavigator;
import cn.sdk.shop.ISupportFragment;

/**
 * A screen. When createFragment gives a page, the screen hosts it, asks it first on back and hands
 * it activity results and permission results, inside a pane that closes the screen when swiped
 * open; otherwise the subclass sets its own content.
 */
public class BaseActivity extends AppCompatActivity implements PageNamed {
    /**
     * The page that back presses and results are forwarded to; stays null when createFragment
     * returns null.
     */
    private BaseFragment fragment;
    private CustomSlidingPaneLayout slidePane;

    /**
     * Called on every onCreate, including after the system recreates the activity, so it should
     * only build a new instance and do nothing else.
     */
    protected BaseFragment createFragment() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content is set, so the opening animation applies to this screen even
        // when it has no page.
        overrideStartAnimation();
        BaseFragment created = createFragment();
        if (created != null) {
            setContentView(R.layout.base_act_container);
            slidePane = findViewById(R.id.base_slide_pane);
            // Swipe-to-close starts enabled; pages can turn it off later through
            // setSlideProhibited.
            slidePane.setProhibitSideslip(false);
            slidePane.addSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
                @Override
                public void onPanelOpened(View panel) {
                    // The panel only reports opened once the user has swiped the page fully aside,
                    // so that completed swipe closes the screen.
                    finish();
                }
            });
            // After recreation the fragment manager has already restored the earlier page into the
            // container. Reusing it avoids adding a second copy on top, and the freshly created
            // instance is then discarded unused.
            fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.base_fl_container);
            if (fragment == null) {
                fragment = created;
                getSupportFragmentManager().beginTransaction().add(R.id.base_fl_container, fragment).commit();
            }
        }
    }

    protected void overrideStartAnimation() {
        overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_stay);
    }

    protected void overrideFinishAnimation() {
        overridePendingTransition(R.anim.base_stay, R.anim.base_slide_out_right);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default transition for this
        // close.
        overrideFinishAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is passed both as the context and as the PageNamed whose name is tracked.
        TrackingUtils.trackPageStart(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackingUtils.trackPageEnd(this, this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            // Results sent to the activity itself are also passed on, so a page that started a
            // request through its host still receives the answer.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        // Currently identical to showToast.
        showToast(msg);
    }

    /** Swipe-to-close on or off; a screen with no pane ignores it. */
    public void setSlideProhibited(boolean prohibited) {
        if (slidePane != null) {
            slidePane.setProhibitSideslip(prohibited);
        }
    }

    /** Loads the first page of a stack into the container. */
    public void addFragment(int containerId, ISupportFragment root) {
        // Replaces whatever the container holds, so the given root becomes the only page in it.
        FragmentNavigator.loadRoot(getSupportFragmentManager(), containerId, root);
    }
}
