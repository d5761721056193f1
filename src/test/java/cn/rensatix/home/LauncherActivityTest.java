/*
 * Robolectric tests of the launcher's privacy consent, which is kept through AppPrefs. Agreeing
 * stores consent and, a second later, starts MainActivity and finishes the launcher. A run with
 * consent already stored shows no dialog. Refusing moves through a chain of dialogs, each of which
 * either returns to the consent dialog or leads on. Only the final exit leaves the app without
 * consent.
 */
package cn.rensatix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.rensatix.Screens;
import cn.rensatix.home.module.launcher.LauncherActivity;
import cn.rensatix.home.module.main.MainActivity;
import cn.rensatix.home.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Before
    public void setUp() {
        Screens.startServer();
    }

    @Test
    public void agreeingStoresConsentAndOpensTheMainScreen() {
        LauncherActivity launcher = Screens.launch(LauncherActivity.class);
        // The consent dialog is the newest dialog shown by the launch.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_agree).performClick();

        assertTrue(AppPrefs.isPrivacyAccepted(launcher));
        // The main screen starts only after a delay, so one second is let pass first.
        Screens.seconds(1);
        Screens.started(MainActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void laterRunsSkipTheConsent() {
        AppPrefs.setPrivacyAccepted(RuntimeEnvironment.getApplication());
        LauncherActivity launcher = Screens.launch(LauncherActivity.class);

        // No dialog at all is shown on this run.
        assertNull(ShadowDialog.getLatestDialog());
        Screens.seconds(1);
        Screens.started(MainActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusingLoopsBackToConsentUntilTheUserExits() {
        LauncherActivity launcher = Screens.launch(LauncherActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_privacy_cancel).performClick();
        // Refusing replaces consent with a dialog whose confirm button reopens the agreement.
        Dialog disagree = ShadowDialog.getLatestDialog();
        TextView viewAgain = disagree.findViewById(cn.rensatix.base.R.id.tv_dialog_confirm);
        assertEquals("查看协议", viewAgain.getText().toString());
        viewAgain.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Going back to the agreement dismisses the refusal dialog.
        assertFalse(disagree.isShowing());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_cancel).performClick();
        TextView stillNo = ShadowDialog.getLatestDialog().findViewById(cn.rensatix.base.R.id.tv_dialog_cancel);
        assertEquals("仍不同意", stillNo.getText().toString());
        // The cancel button of the second refusal leads to an exit dialog that names the app.
        stillNo.performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        TextView quit = exit.findViewById(cn.rensatix.base.R.id.tv_dialog_cancel);
        assertEquals("退出" + launcher.getString(R.string.app_name), quit.getText().toString());
        // The exit dialog's confirm button returns to consent instead of quitting.
        exit.findViewById(cn.rensatix.base.R.id.tv_dialog_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_agree) != null);
        assertFalse(launcher.isFinishing());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_cancel).performClick();
        // Three cancels in a row mean refuse, still refuse, and quit. Only this path finishes the
        // launcher, and no consent is stored.
        ShadowDialog.getLatestDialog().findViewById(cn.rensatix.base.R.id.tv_dialog_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.rensatix.base.R.id.tv_dialog_cancel).performClick();
        assertTrue(launcher.isFinishing());
        assertFalse(AppPrefs.isPrivacyAccepted(launcher));
    }
}
