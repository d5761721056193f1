/*
 * Shows the agreement layout centred; its only behaviour is the close button, which dismisses it.
 * Unlike PrivacyDialog, it does not call setCancelable itself and takes no callback.
 */
package cn.rensatix.personal.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.rensatix.base.dialog.BaseDialog;
import cn.rensatix.personal.R;

/**
 * The user agreement and privacy policy, shown from the register page; closed by its button.
 */
public class AgreementDialog extends BaseDialog {

    public AgreementDialog(Context context) {
        super(context, Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_dialog_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
