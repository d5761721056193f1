/*
 * Tests the shop screen and its detail page. Favouriting in either place must show in the other,
 * certificates must open a preview, and the logged-out and missing-shop paths must behave. shop
 * resolves the "/home/shopDetails" route through ARouter and returns the ShopActivity intent it
 * started, so tests start the screen the way the app does. favor reads the favourite button's
 * label, which the tests treat as the favourite state.
 */
package cn.rensatix.home.shop;

import static cn.rensatix.Screens.text;
import static cn.rensatix.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.rensatix.Screens;
import cn.rensatix.home.R;
import cn.rensatix.home.module.shop.ShopActivity;
import cn.rensatix.home.module.shop.detail.ShopDetailActivity;
import cn.rensatix.home.preview.ImagePreviewDialog;
import cn.rensatix.personal.module.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        Screens.startServer();
    }

    @Test
    public void favouriteOnShopAndDetailPagesFollowsBothWays() {
        Screens.login();
        // The controller is kept so the test can stop the shop and later restart and resume it, as
        // when the user comes back from the detail page.
        ActivityController<ShopActivity> shopController = Robolectric.buildActivity(ShopActivity.class, shop("2")).setup();
        Screens.idle();
        Activity shop = shopController.get();
        assertEquals("鑫源五金涂料", texts(shop.getWindow().getDecorView(), R.id.tv_shop_name).get(0));
        assertEquals(4, texts(shop.findViewById(R.id.fl_goods_container), R.id.tv_desc).size());
        Screens.click(shop, R.id.tv_favor);
        assertEquals("已收藏", favor(shop));

        Screens.click(shop, R.id.ll_shop_container);
        Intent intent = Screens.started(ShopDetailActivity.class);
        shopController.pause().stop();
        // Through a parcel, as between processes: the detail page gets a copy of the shop.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity detail = Screens.show(Intent.CREATOR.createFromParcel(parcel));
        // The count already includes the favourite made on the shop page; removing it below takes
        // 13 to 12.
        assertEquals("13人收藏", text(detail, R.id.tv_favor_count));
        assertEquals("已收藏", favor(detail));
        assertEquals("010-66778899", text(detail, R.id.tv_phone));
        RecyclerView certificates = detail.findViewById(R.id.rv_certificates);
        assertEquals(2, certificates.getChildCount());
        Screens.tap(certificates.getChildAt(0));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof ImagePreviewDialog && preview.isShowing());
        preview.dismiss();

        Screens.click(detail, R.id.tv_favor);
        assertEquals("收藏", favor(detail));
        assertEquals("12人收藏", text(detail, R.id.tv_favor_count));
        Screens.click(detail, R.id.tv_favor);
        assertEquals("已收藏", favor(detail));

        detail.finish();
        // After restart and resume, the shop must show the detail page's last toggle, so it has to
        // reload the favourite state when it returns.
        shopController.restart().resume();
        Screens.idle();
        assertEquals("已收藏", favor(shop));
        Screens.click(shop, R.id.tv_favor);
        assertEquals("收藏", favor(shop));
    }

    @Test
    public void favouriteAsksForLoginAndAFailedLoadShowsTheError() {
        Activity shop = Screens.show(shop("1"));
        Screens.click(shop, R.id.tv_favor);
        Screens.started(LoginActivity.class);
        // When logged out, the tap only starts the login screen, and the label stays unchanged.
        assertEquals("收藏", favor(shop));

        Activity missing = Screens.show(shop("999"));
        // An unknown storeId shows the server's error text in the base error view.
        assertTrue(texts(missing.getWindow().getDecorView(), cn.rensatix.base.R.id.base_tv_error).contains("店铺不存在"));
    }

    /** The shop screen's intent as its route starts it. */
    private static Intent shop(String storeId) {
        // navigation() starts the activity through the router, and started() then takes the intent
        // it produced.
        ARouter.getInstance().build("/home/shopDetails").withString("storeId", storeId).navigation();
        return Screens.started(ShopActivity.class);
    }

    private static String favor(Activity a) {
        return text(a, R.id.tv_favor);
    }
}
