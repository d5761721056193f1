/*
 * Lets this layout extend under the status bar for a fragment that uses ImmersionBar. It adds the
 * status bar height to the top padding and replaces the background with a layer list that paints
 * the given colour behind the status bar, with the old background below it. fitStatusBar does
 * nothing if the fragment has immersion disabled or ImmersionBar's params already have fits set.
 * If the content root has no height yet, the work is posted to run after layout. Any exception on
 * the way is printed and ignored.
 */
package cn.rensatix.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.rensatix.base.BaseFragment;

import com.gyf.immersionbar.ImmersionBar;

public class FitRelativeLayout extends RelativeLayout {

    public FitRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public FitRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 适配状态栏
     */
    public void fitStatusBar(final BaseFragment fragment, final int color) {
        try{
            if (!fragment.isImmersionBarEnabled())
                return;

            if (fitsImmersionBar(fragment)) {
                return;
            }

            // The content root height sizes the status bar layer; before the first layout it is 0,
            // hence the posted branch.
            int rootViewHeight = fragment.getActivity().findViewById(android.R.id.content).getHeight();
            if (rootViewHeight > 0) {
                setPadding(this);
                setStatusBarBackground(this, getBackground(), rootViewHeight, color);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted run uses this layout's own height, and changes nothing if
                        // that is still 0.
                        if (getHeight() > 0) {
                            setPadding(FitRelativeLayout.this);
                            setStatusBarBackground(FitRelativeLayout.this, getBackground(), getHeight(), color);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setPadding(ViewGroup viewGroup) {
        int statusHeight = getStatusBarHeight(viewGroup.getContext());
        // Adds to the current top padding instead of replacing it.
        viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop() + statusHeight,
            viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
    }

    /**
     * 设置status bar 的背景（该背景显示于状态栏，而非顶级容器本身背景）
     */
    private void setStatusBarBackground(ViewGroup viewGroup, Drawable oldBackground, int rootViewHeight, int color) {
        final int statusHeight = getStatusBarHeight(viewGroup.getContext());
        Drawable[] background;
        ShapeDrawable statusBarDrawable = new ShapeDrawable(new RectShape());
        statusBarDrawable.getPaint().setColor(color);
        if (oldBackground != null) {
            background = new Drawable[]{statusBarDrawable, oldBackground};
        } else {
            background = new Drawable[]{statusBarDrawable};
        }
        LayerDrawable layerDrawable = new LayerDrawable(background);
        //view高度会包含 status bar，需padding
        layerDrawable.setLayerInset(0, 0, 0, 0, rootViewHeight - statusHeight);
        if (background.length > 1) {
            // The old background starts just below the status bar.
            layerDrawable.setLayerInset(1, 0, statusHeight, 0, 0);
        }
        viewGroup.setBackground(layerDrawable);
    }

    private boolean fitsImmersionBar(Fragment fragment) {
        // Reads ImmersionBar's fits flag for this fragment; when it is set, fitStatusBar returns
        // before touching padding or background.
        return ImmersionBar.with(fragment).getBarParams().fits;
    }

    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimen by name. getIdentifier returns 0 if it is absent,
        // getDimensionPixelSize then throws, and fitStatusBar catches the exception.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resId);
    }
}
