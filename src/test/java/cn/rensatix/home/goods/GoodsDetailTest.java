/*
 * Exercises the goods detail screen, opened by spuId against the server. It checks the header
 * content, the collapsing title bars, which spec values the dialog leaves selectable, the quantity
 * limits, and the cart, buy, favourite, shop and call actions. Most tests go through open and then
 * choose, which clicks a page button and taps chips or buttons in whichever dialog is newest.
 * dialog() always reads the latest dialog, so it follows any dialog that replaced the previous
 * one. Actions that need a signed-in user either call Screens.login first or expect LoginActivity
 * to start.
 */
package cn.rensatix.home.goods;

import static cn.rensatix.Screens.find;
import static cn.rensatix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import cn.rensatix.Screens;
import cn.rensatix.home.R;
import cn.rensatix.home.model.GoodsInfo;
import cn.rensatix.home.module.goods.GoodsActivity;
import cn.rensatix.home.module.goods.dialog.SelectSpecDialog;
import cn.rensatix.home.module.placeorder.PlaceOrderActivity;
import cn.rensatix.home.module.shop.ShopActivity;
import cn.rensatix.personal.module.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Before
    public void setUp() {
        Screens.startServer();
    }

    private static GoodsActivity open(String spuId) {
        // Builds the intent directly with the spuId extra instead of going through a route; "9999"
        // names goods the server does not have.
        return Screens.show(new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("spuId", spuId));
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens the spec dialog with button, taps the chips and the given dialog buttons in order. */
    private static void choose(Activity a, int button, Object... taps) {
        Screens.click(a, button);
        for (Object tap : taps) {
            // An Integer tap is a view id inside the dialog and a String tap is a chip label found
            // by text. The dialog is looked up again for every tap, so a tap that replaces it is
            // followed.
            Screens.tap(tap instanceof Integer ? dialog().findViewById((Integer) tap) : find(dialog(), (String) tap));
        }
    }

    private static int icon(Activity a, int id) {
        // Compares the resource id the current drawable was created from, so the tests check which
        // mipmap is shown instead of comparing bitmaps.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsBannerPriceShopAndDetailTabs() {
        GoodsActivity a = open("1004");
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp_banner)).getAdapter().getCount());
        // The banner needs one indicator dot per page: three images give three dots.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.ll_banner_indicator)).getChildCount());
        assertEquals("269.00", text(a, R.id.tv_spu_price));
        assertEquals("305人买过", text(a, R.id.tv_sales));
        assertEquals("立邦 净味五合一内墙乳胶漆", text(a, R.id.tv_describe));
        assertEquals("鑫源五金涂料", text(a, R.id.tv_shop_name));
        assertEquals("4款商品", text(a, R.id.tv_shop_type_num));
        assertEquals(R.mipmap.home_ic_white_collect, icon(a, R.id.iv_collect));
        TabLayout tabs = a.findViewById(R.id.tl_goods_details_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("规格参数", tabs.getTabAt(1).getText().toString());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_image_container)).getChildCount());
        TableLayout specs = a.findViewById(R.id.tl_goods_spec);
        assertNotNull(find(specs, "品牌"));
        assertNotNull(find(specs, "立邦"));
    }

    @Test
    public void collapsingSwapsTheTitleBarsAndGoDetailsBringsTheHeaderBack() {
        GoodsActivity a = open("1004");
        ((AppBarLayout) a.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        Screens.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.title2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.title1).getVisibility());
        Screens.click(a, R.id.tv_go_details);
        // A full second of looper time lets any delayed scrolling the click posts finish before
        // the bars are checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.title1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.title2).getVisibility());
    }

    @Test
    public void goodsInfoWithSkuAttributesCanBeWrittenOut() throws Exception {
        GoodsInfo info = JSON.parseObject("{spuId:'1004',skuList:[{skuId:'100401',"
                + "attrList:[{attrId:'1',attrName:'颜色',attrValueId:'11',attrValueName:'白色'}]}]}", GoodsInfo.class);
        // writeObject throws NotSerializableException if anything reachable is not Serializable,
        // so the test passes only if GoodsInfo, its SKUs and their attributes all serialize.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(info);
    }

    @Test
    public void failedLoadShowsTheServerMessage() {
        GoodsActivity a = open("9999");
        // The message comes from the server's reply for the unknown id and is shown in the base
        // module's error view.
        assertEquals("商品不存在或已下架", text(a, cn.rensatix.base.R.id.base_tv_error));
    }

    @Test
    public void specDialogFollowsTheChoiceAndShowsItOnThePage() {
        GoodsActivity a = open("1004");
        choose(a, R.id.ll_spec_select, "米黄");
        assertEquals("库存：18", text(dialog(), R.id.tv_sku_stock));
        assertFalse("18L pairs with no 米黄 SKU", find(dialog(), "18L").isClickable());
        Screens.tap(find(dialog(), "5L"));
        Screens.tap(dialog().findViewById(R.id.tv_confirm));
        // The page shows the choices in group order, joined by " | ", once confirm is pressed.
        assertEquals("米黄 | 5L", text(a, R.id.tv_spec_info));
    }

    /** An SKU with one value per group, in group order; a value's id is its group and name. */
    private static GoodsInfo.Sku sku(String... values) {
        // Ids come from the group index: sku("红", "S", "棉") yields attrIds "0", "1", "2" and value
        // ids "0红", "1S", "2棉". Every SKU gets stock 5, so stock never disables a value here.
        JSONArray attrs = new JSONArray();
        for (int i = 0; i < values.length; i++) {
            attrs.add(new JSONObject().fluentPut("attrId", "" + i).fluentPut("attrName", "组" + i)
                    .fluentPut("attrValueId", i + values[i]).fluentPut("attrValueName", values[i]));
        }
        return new JSONObject().fluentPut("stock", 5).fluentPut("attrList", attrs).toJavaObject(GoodsInfo.Sku.class);
    }

    @Test
    public void aValueNeedsOneSkuWithEveryChoiceOfTheOtherGroups() {
        // Trace: with 红 and L chosen, 棉 would need an SKU of 红, L and 棉, and there is none. 毛 has
        // 红, L, 毛. 蓝 only has to match L, because its own group's choice is the one it would
        // replace, and 蓝, L, 棉 exists.
        new SelectSpecDialog(open("1004"), Arrays.asList(sku("红", "S", "棉"), sku("蓝", "L", "棉"), sku("红", "L", "毛")), null).show();
        Screens.idle();
        Screens.tap(find(dialog(), "红"));
        Screens.tap(find(dialog(), "L"));
        assertFalse("no SKU is 红, L and 棉", find(dialog(), "棉").isClickable());
        assertTrue(find(dialog(), "毛").isClickable());
        assertTrue(find(dialog(), "蓝").isClickable());
    }

    @Test
    public void countStaysBetweenOneAndTheStockAndConfirmNeedsOneSku() {
        GoodsActivity a = open("1002");
        choose(a, R.id.ll_spec_select, R.id.tv_confirm);
        // Confirm with nothing chosen is refused with a toast, and the dialog stays up.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        Screens.tap(find(dialog(), "20mm"));
        dialog().findViewById(R.id.tv_confirm).performClick();
        // With 20mm chosen, confirm is refused again, this time with a quantity message, before
        // the test switches to 16mm.
        assertEquals("请选择商品数量", ShadowToast.getTextOfLatestToast());
        Screens.tap(find(dialog(), "16mm"));
        TextView num = dialog().findViewById(R.id.tv_goods_num);
        // Ninety taps overshoot both ends. The count stops at 80, the stock expected for 16mm, and
        // ninety deletes stop at 1, so it stays within 1 to stock.
        for (int i = 0; i < 90; i++) {
            dialog().findViewById(R.id.tv_goods_add).performClick();
        }
        assertEquals("80", num.getText().toString());
        for (int i = 0; i < 90; i++) {
            dialog().findViewById(R.id.tv_goods_delete).performClick();
        }
        assertEquals("1", num.getText().toString());
    }

    @Test
    public void addToCartNeedsLoginThenPutsTheLineOnTheServer() {
        GoodsActivity a = open("1004");
        // Logged out, confirm starts LoginActivity instead of adding. After login, the second
        // choose presses only confirm and the line that goes out is 白色/18L with count 2, so the
        // dialog keeps the earlier choice and count.
        choose(a, R.id.tv_add_cart, "白色", "18L", R.id.tv_goods_add, R.id.tv_confirm);
        Screens.started(LoginActivity.class);
        Screens.login();
        choose(a, R.id.tv_add_cart, R.id.tv_confirm);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        String cart = Screens.post("tower/cart/list", "{}").toJSONString();
        // The cart's skuId is a JSON number and not a string, hence the unquoted match.
        assertTrue(cart, cart.contains("\"skuId\":100402") && cart.contains("\"num\":2"));
    }

    @Test
    public void favouriteAddsAndCancelsWithTheKeptId() {
        Screens.login();
        GoodsActivity a = open("1004");
        Screens.click(a, R.id.iv_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.home_ic_yellow_collect, icon(a, R.id.iv_collect2));
        // A freshly opened page reads the count from the server, so this proves the favourite was
        // stored and not just drawn.
        assertEquals("1人收藏", text(open("1004"), R.id.tv_shop_collect_num));
        Screens.click(a, R.id.iv_collect2);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.home_ic_black_collect, icon(a, R.id.iv_collect2));
        assertEquals("0人收藏", text(open("1004"), R.id.tv_shop_collect_num));
    }

    @Test
    public void buyNowGoToShopAndCallService() {
        Screens.login();
        GoodsActivity a = open("1004");
        // Two adds take the count from 1 to 3, and PlaceOrderActivity receives a "params" JSON
        // array with one entry per store, each holding a goodsList.
        choose(a, R.id.tv_go_buy, "白色", "5L", R.id.tv_goods_add, R.id.tv_goods_add, R.id.tv_confirm);
        JSONObject store = JSON.parseArray(Screens.started(PlaceOrderActivity.class).getStringExtra("params")).getJSONObject(0);
        assertEquals("2", store.getString("storeId"));
        JSONObject line = store.getJSONArray("goodsList").getJSONObject(0);
        assertEquals("100401", line.getString("skuId"));
        assertEquals(3, line.getIntValue("requireNum"));
        Screens.click(a, R.id.tv_go_shop);
        assertEquals("2", Screens.started(ShopActivity.class).getStringExtra("storeId"));
        Screens.click(a, R.id.tv_call_service);
        // With no class given, started() returns whatever intent came next, here the dialer's,
        // which carries a tel: URI.
        Intent dial = Screens.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }
}
