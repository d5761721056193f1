/*
 * Shows the consent layout centred and passes the user's choice on to a Callback. The dialog never
 * decides what agreeing or refusing leads to; it only forwards the taps.
 */
package cn.rensatix.home.preview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import cn.rensatix.base.dialog.BaseDialog;
import cn.rensatix.home.R;

/**
 * The consent to the user agreement and privacy policy, asked on the first run. It can only be
 * left through its two buttons.
 */
public class PrivacyDialog extends BaseDialog {
    private final Callback callback;

    public PrivacyDialog(@NonNull Context context, Callback callback) {
        super(context, Gravity.CENTER);
        this.callback = callback;
        // Because of this, the back key and taps outside do nothing, leaving the two buttons as
        // the only ways out.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_dialog_privacy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither listener dismisses the dialog; closing it is left to the callback. A null
        // callback fails only when a button is tapped.
        contentView.findViewById(R.id.tv_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAgree();
            }
        });
        contentView.findViewById(R.id.tv_privacy_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
    }

    public interface Callback {
        void onAgree();

        void onCancel();
    }
}
