/*
 * Bottom sheet dialog offering take photo, choose photo and cancel. onCreate inflates the layout,
 * makes this dialog the click listener of the three text views, then docks the window to the
 * screen bottom at full width. Cancel dismisses; the other two only forward to the optional
 * PhotoSelectListener, so closing the dialog after a choice is left to the caller.
 */
package cn.rensatix.personal.module.personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener {
    private View dialogView;
    private TextView tvTakePhoto, tvChoosePhoto, tvCancel;
    /**
     * May be null, and onClick checks before each call; it can be set directly or through
     * setListener.
     */
    public PhotoSelectListener listener;

    public PhotoSelectDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Needs dialogView already inflated, so onCreate calls it only after inflation.
     */
    private void initViews() {
        tvTakePhoto = dialogView.findViewById(R.id.tv_take_photo);
        tvChoosePhoto = dialogView.findViewById(R.id.tv_choose_photo);
        tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvChoosePhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_take_photo) {
            if (listener != null) {
                listener.onTakePhoto();
            }
        } else if (v.getId() == R.id.tv_choose_photo){
            if (listener != null) {
                listener.onChoosePhoto();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's XML layout params are dropped; the window
        // attributes below set the size instead.
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.personal_dialog_photo, null, false);
        initViews();
        setContentView(dialogView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Fixed height, passed through ScreenUtils.dpToPx and used as the window's pixel
            // height.
            params.height = ScreenUtils.dpToPx(179);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // A transparent window background lets the layout's own background show without the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.anim_style_bottom_dialog);
        }
    }

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    public interface PhotoSelectListener{
        void onTakePhoto();
        void onChoosePhoto();
    }

}
