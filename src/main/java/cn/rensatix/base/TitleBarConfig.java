package cn.rensatix.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * What a fragment's title bar shows. Without a layout of its own it uses base_title_bar, whose
 * back and menu buttons BaseFragment wires to onBackPressed and onMenuClicked.
 */
public class TitleBarConfig {
    private int layoutId;
    private String title;
    private boolean back;
    private boolean menu;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId != 0 ? layoutId : R.layout.base_title_bar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void withBack() {
        back = true;
    }

    public void withMenu() {
        menu = true;
    }

    /** Called once the title view is inflated. */
    public void onBindView(Context context, View titleView) {
        TextView titleText = titleView.findViewById(R.id.base_tv_title);
        if (titleText != null) {
            titleText.setText(title);
        }
        View backView = titleView.findViewById(R.id.base_tv_back);
        if (backView != null) {
            backView.setVisibility(back ? View.VISIBLE : View.GONE);
        }
        View menuView = titleView.findViewById(R.id.base_tv_menu);
        if (menuView != null) {
            menuView.setVisibility(menu ? View.VISIBLE : View.GONE);
        }
    }
}
