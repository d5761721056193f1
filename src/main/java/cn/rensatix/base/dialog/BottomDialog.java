/*
 * Dialog anchored to the bottom edge and centred horizontally, using the base_ui_dialog theme.
 * After the base onCreate builds the window, it switches the window animations to the
 * bottom-dialog style.
 */
package cn.rensatix.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;

import cn.rensatix.base.R;

/**
 * 带底部过场动画的弹框
 */
public abstract class BottomDialog extends BaseDialog {


    public BottomDialog(@NonNull Context context) {
        super(context, R.style.base_ui_dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.base_anim_bottom_dialog);
    }
}
