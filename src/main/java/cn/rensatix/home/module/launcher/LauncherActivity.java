/*
 * Launch screen that gates entry behind a privacy consent. onCreate reads the stored consent flag:
 * if set, it starts crash reporting and analytics and opens MainActivity after one second;
 * otherwise it shows the consent dialog. Declining leads to a reminder dialog and then an exit
 * prompt, and either can loop back to the consent dialog; agreeing stores the flag and proceeds,
 * while the exit prompt's cancel path finishes without going on. The three dialog fields hold the
 * current instances so their own callbacks can dismiss them.
 */
package cn.rensatix.home.module.launcher;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.utils.DialogUtils;
import cn.rensatix.base.view.ConfirmDialog;
import cn.rensatix.home.R;
import cn.rensatix.home.module.main.MainActivity;
import cn.rensatix.home.preview.PrivacyDialog;
import cn.rensatix.home.util.AppPrefs;

import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

public class LauncherActivity extends BaseActivity {
    private Dialog firstRunDialog;
    private Dialog disagreeDialog;
    private Dialog exitDialog;

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)
                getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid; returns null if no entry matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initCrashReport() {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getCurrentProcessName();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Upload is enabled in the main process (name equal to the package name) or when the name
        // cannot be found; a secondary process such as pkg:remote does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(context, strategy);
        // The signed-in user's id is attached to crash reports only when a user exists.
        if (UserManager.getUser() != null) {
            CrashReport.setUserId(UserManager.getUser().getId());
        }
    }

    private void initAnalytics() {
        TCAgent.init(this);
    }

    private void showConsentDialog() {
        firstRunDialog = new PrivacyDialog(this, new PrivacyDialog.Callback() {
            @Override
            public void onAgree() {
                firstRunDialog.dismiss();
                // The flag is saved before navigating so later launches skip the dialog.
                AppPrefs.setPrivacyAccepted(getApplicationContext());
                goToMainDelayed();
            }

            @Override
            public void onCancel() {
                firstRunDialog.dismiss();
                showDisagreeDialog();
            }
        });
        firstRunDialog.show();
    }

    private void showDisagreeDialog() {
        disagreeDialog = DialogUtils.showConfirmDialog(this, "", "若您不同意，将无法继续为您提供服务",
                "仍不同意", "查看协议", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        disagreeDialog.dismiss();
                        showConsentDialog();
                    }

                    @Override
                    public void onCancel() {
                        disagreeDialog.dismiss();
                        showExitDialog();
                    }
                });
        // Not cancelable, so back or an outside tap cannot close it; the flow continues only
        // through one of its two callbacks.
        disagreeDialog.setCancelable(false);
    }

    private void showExitDialog() {
        String appName = getString(R.string.app_name);
        exitDialog = DialogUtils.showConfirmDialog(this, "", "是否确认不同意，不同意将退出" + appName + "，要不再想想？",
                "退出" + appName, "再次查看", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        exitDialog.dismiss();
                        showConsentDialog();
                    }

                    @Override
                    public void onCancel() {
                        exitDialog.dismiss();
                        finish();
                    }
                });
        exitDialog.setCancelable(false);
    }

    /**
     * Crash reporting and analytics start only here, that is after consent is given now or was
     * already stored.
     */
    private void goToMainDelayed() {
        initCrashReport();
        initAnalytics();
        // The Handler uses the calling thread's looper; after 1000 ms it starts MainActivity and
        // finishes this screen so back does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_act_launcher);

        boolean accepted = AppPrefs.isPrivacyAccepted(getApplicationContext());
        if (accepted) {
            goToMainDelayed();
        } else {
            showConsentDialog();
        }
    }

    @Override
    protected void overrideStartAnimation() {
    }

    @Override
    protected void overrideFinishAnimation() {
    }

    @Override
    public String getPageName() {
        return "启动页";
    }
}
