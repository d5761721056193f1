/*
 * Follows the app's chain of starts. Each intent the app starts is built and set up in turn, with
 * two seconds of looper time after each, until no start is left. The last activity built counts as
 * the front screen. If the latest dialog is still showing, its window is drawn instead of the
 * activity's.
 */
package cn.rensatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cn.rensatix.home.module.launcher.LauncherActivity;

/**
 * Starts the app as its host would: LauncherActivity under Robolectric against the stand-in
 * server, then each screen it opens; prints the screen in front and writes target/screen.png.
 * Run by the README's start command (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * The 360 by 640 dp qualifiers at xhdpi, which is twice the base density, give a screen of 720
     * by 1280 pixels. Native graphics mode makes drawing produce real pixels.
     */
    @Test
    public void start() throws Exception {
        Screens.startServer();
        Activity front = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Two seconds of looper time let delayed work on the main looper, such as a timed start,
        // run before the next start is looked for.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        System.out.println("In front: " + front.getClass().getName() + (dialogShown ? " with a dialog" : ""));
        View window = (dialogShown ? dialog.getWindow() : front.getWindow()).getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target folder must already exist, or opening the file throws; PNG ignores the
        // quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
