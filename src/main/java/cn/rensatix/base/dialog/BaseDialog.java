/*
 * Abstract base for dialogs whose layout comes from the subclass. The constructors store the
 * context and gravity, and onCreate inflates getLayoutId(), places the window at that gravity and
 * sizes it to full screen width with content height. The two-argument constructor applies the
 * base_ui_dialog theme.
 */
package cn.rensatix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.rensatix.base.R;

/**
 * 普通的基础弹窗
 */
public abstract class BaseDialog extends Dialog {
    protected View contentView;
    protected Context context;
    protected int gravity;

    public BaseDialog(@NonNull Context context, int gravity) {
        this(context, R.style.base_ui_dialog, gravity);
    }

    /**
     * 获取弹窗布局的id
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the root view's own layout params, so the window size
        // set below decides the dialog size.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        Window window = this.getWindow();
        window.setGravity(gravity);
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window spans the screen width (MATCH_PARENT) and is only as tall as the inflated
        // layout (WRAP_CONTENT).
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public BaseDialog(@NonNull Context context, int themeResId, int gravity) {
        super(context, themeResId);
        this.context = context;
        this.gravity = gravity;
    }
}
