package cn.rensatix.home.shop;

import static cn.rensatix.home.search.SearchTest.fakeRoute;
import static cn.rensatix.home.search.SearchTest.nextIntent;
import static cn.rensatix.home.search.SearchTest.open;
import static cn.rensatix.home.search.SearchTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.rensatix.Screens;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.User;
import cn.rensatix.home.R;
import cn.rensatix.home.module.shop.detail.ShopDetailActivity;
import cn.rensatix.home.preview.ImagePreviewDialog;
import cn.rensatix.home.search.SearchTest;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        Screens.startServer();
        SearchTest.routerOnThisApp();
    }

    @Test
    public void favouriteOnShopAndDetailPagesFollowsBothWays() {
        login();
        Activity shop = openShop("2");
        assertEquals("鑫源五金涂料", texts(shop.getWindow().getDecorView(), R.id.tv_shop_name).get(0));
        assertEquals(4, texts(shop.findViewById(R.id.fl_goods_container), R.id.tv_desc).size());
        Screens.click(shop, R.id.tv_favor);
        assertEquals("已收藏", favor(shop));

        ActivityController<? extends Activity> shopController = SearchTest.lastController;
        Screens.click(shop, R.id.ll_shop_container);
        Intent intent = shadowOf(shop).getNextStartedActivity();
        shopController.pause().stop();
        // Through a parcel, as between processes: the detail page gets a copy of the shop.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        Activity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        Screens.idle();
        assertEquals("13人收藏", text(detail, R.id.tv_favor_count));
        assertEquals("已收藏", favor(detail));
        assertEquals("010-66778899", text(detail, R.id.tv_phone));
        RecyclerView certificates = detail.findViewById(R.id.rv_certificates);
        assertEquals(2, certificates.getChildCount());
        certificates.getChildAt(0).performClick();
        Screens.idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof ImagePreviewDialog && preview.isShowing());
        preview.dismiss();

        Screens.click(detail, R.id.tv_favor);
        assertEquals("收藏", favor(detail));
        assertEquals("12人收藏", text(detail, R.id.tv_favor_count));
        Screens.click(detail, R.id.tv_favor);
        assertEquals("已收藏", favor(detail));

        detail.finish();
        shopController.restart().resume();
        Screens.idle();
        assertEquals("已收藏", favor(shop));
        Screens.click(shop, R.id.tv_favor);
        assertEquals("收藏", favor(shop));
    }

    @Test
    public void favouriteAsksForLoginAndAFailedLoadShowsTheError() {
        fakeRoute("/personal/login");
        Activity shop = openShop("1");
        Screens.click(shop, R.id.tv_favor);
        assertEquals("/personal/login", SearchTest.fakeRoutes.get(nextIntent().getComponent().getClassName()));
        assertEquals("收藏", favor(shop));

        Activity missing = openShop("999");
        assertTrue(texts(missing.getWindow().getDecorView(), cn.rensatix.base.R.id.base_tv_error).contains("店铺不存在"));
    }

    private static Activity openShop(String storeId) {
        return open(ARouter.getInstance().build("/home/shopDetails").withString("storeId", storeId));
    }

    private static void login() {
        User user = new User();
        user.setId("10001");
        UserManager.saveUser(user);
    }

    private static String favor(Activity a) {
        return text(a, R.id.tv_favor);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
