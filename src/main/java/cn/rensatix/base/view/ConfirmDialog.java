/*
 * Holds the four texts until onCreate, then builds the layout and wires both buttons to a single
 * callback. The callback is read when a button is clicked, so it can be set before or after the
 * dialog is shown.
 */
package cn.rensatix.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rensatix.base.R;

/**
 * A question with two buttons: the left one calls onCancel, the right one onConfirm. The callers
 * dismiss it themselves. An empty title is hidden.
 */
public class ConfirmDialog extends Dialog {
    private final String title;
    private final String content;
    private final String cancelText;
    private final String confirmText;
    private ConfirmCallback callback;

    public ConfirmDialog(Activity activity, String title, String content, String cancelText, String confirmText) {
        // Uses the same dialog style as the page loading dialog.
        super(activity, R.style.base_ui_dialog);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only from here, on first show, which is why the constructor only stores
        // the texts.
        setContentView(R.layout.base_dialog_confirm);
        TextView titleView = findViewById(R.id.tv_dialog_title);
        titleView.setText(title);
        // The title text is set even when the view is then hidden.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        TextView cancelView = findViewById(R.id.tv_dialog_cancel);
        cancelView.setText(cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback a click does nothing and the dialog stays open.
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        TextView confirmView = findViewById(R.id.tv_dialog_confirm);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
