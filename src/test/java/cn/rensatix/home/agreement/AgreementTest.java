/*
 * Robolectric tests of the agreement page and of ImagePreviewDialog. The agreement page is opened
 * through its ARouter route with title and content extras. The dialog loads a picture from the
 * local test server into its image view.
 */
package cn.rensatix.home.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.rensatix.Screens;
import cn.rensatix.home.R;
import cn.rensatix.home.module.agreement.AgreementActivity;
import cn.rensatix.home.preview.ImagePreviewDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    @Before
    public void setUp() {
        Screens.startServer();
    }

    @Test
    public void agreementShowsTheGivenTitleAndText() {
        AgreementActivity page = Screens.open(ARouter.getInstance().build("/home/agreement").withString("title", "隐私政策")
                .withString("content", "我们只收集必要的信息。"));
        // The title goes into the base module's title view, and the content into the page's own
        // text view.
        assertEquals("隐私政策", Screens.text(page, cn.rensatix.base.R.id.base_tv_title));
        assertEquals("我们只收集必要的信息。", Screens.text(page, R.id.tv_content));
    }

    @Test
    public void imagePreviewLoadsTheGivenPicture() {
        // A plain Activity is enough to host the dialog.
        Activity page = Screens.launch(Activity.class);
        ImagePreviewDialog dialog = new ImagePreviewDialog(page, "http://127.0.0.1:8360/tower/img/store1.png");
        dialog.show();
        ImageView image = dialog.findViewById(R.id.iv_image);
        // Keeps the drawable shown before loading so the wait can tell when it has been replaced.
        Drawable placeholder = image.getDrawable();
        Screens.await(() -> image.getDrawable() != placeholder);
        assertTrue(dialog.isShowing());
        // The loaded picture is a bitmap drawable that has taken the placeholder's place.
        assertTrue(image.getDrawable() != placeholder && image.getDrawable() instanceof BitmapDrawable);
    }
}
