/*
 * Builds a ConfirmDialog from the given texts, attaches the callback, shows it, and returns it so
 * the caller can dismiss it later.
 */
package cn.rensatix.base.utils;

import android.app.Activity;
import android.app.Dialog;

import cn.rensatix.base.view.ConfirmDialog;

public class DialogUtils {
    public static Dialog showConfirmDialog(Activity activity, String title, String content, String cancelText, String confirmText,
                                           ConfirmDialog.ConfirmCallback callback) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, title, content, cancelText, confirmText);
        confirmDialog.setCallback(callback);
        confirmDialog.show();
        return confirmDialog;
    }

}
