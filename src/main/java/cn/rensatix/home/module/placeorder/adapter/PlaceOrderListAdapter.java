/*
 * Binds each confirmed-order entry to a row showing the store logo and name, the delivery fee, and
 * a nested list of goods. The goods are not a second RecyclerView. For every Goods in the entry, a
 * sku layout is inflated, filled with image, names, price and quantity, and appended to the
 * ll_goods_container group. That group is emptied first because row views are reused.
 */
package cn.rensatix.home.module.placeorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.ConfirmOrderInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlaceOrderListAdapter extends CommonAdapter<ConfirmOrderInfo> {

    public PlaceOrderListAdapter(Context context, List<ConfirmOrderInfo> datas) {
        super(context, R.layout.home_item_place_order, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ConfirmOrderInfo confirmOrderInfo, int position) {
        ConfirmOrderInfo.Store storeResp = confirmOrderInfo.getStoreResp();
        ImageView ivIcon = holder.getView(R.id.iv_shop_icon);
        Glide.with(mContext).load(storeResp.getLogo()).into(ivIcon);

        holder.setText(R.id.iv_shop_name, storeResp.getStoreName());

        // A fee of exactly 0 shows fixed text instead of a price; any other value is formatted
        // with MoneyUtils.formatCents and prefixed with ¥.
        long deliverFee = confirmOrderInfo.getDeliverFee();

        if (deliverFee == 0) {
            holder.setText(R.id.tv_deliver_fee, "免费");
        } else {
            holder.setText(R.id.tv_deliver_fee, "¥" + MoneyUtils.formatCents(deliverFee));
        }

        ViewGroup linearLayout = holder.getView(R.id.ll_goods_container);
        // Rows are recycled, so without clearing, goods from a previously bound entry would stay
        // in front of the new ones.
        linearLayout.removeAllViews();
        for (ConfirmOrderInfo.Goods goods : confirmOrderInfo.getGoodsList()) {

            // Inflated with no parent, so layout attributes on the sku layout's root are ignored
            // and the container's default layout params apply on addView.
            View item = LayoutInflater.from(mContext).inflate(R.layout.home_item_place_order_sku, null);

            ImageView iv_sku_image = item.findViewById(R.id.iv_sku_image);
            TextView tv_spu_name = item.findViewById(R.id.tv_spu_name);
            TextView tv_sku_name = item.findViewById(R.id.tv_sku_name);
            TextView tv_sku_price = item.findViewById(R.id.tv_sku_price);
            TextView tv_sku_num = item.findViewById(R.id.tv_sku_num);

            // skuImages
            String skuImage = "";
            // Only the first image is shown; a null or empty list leaves the empty string as the
            // load source, still with the default Glide options applied.
            if (goods.getSkuImage() != null && goods.getSkuImage().size() > 0) {
                skuImage = goods.getSkuImage().get(0);
            }

            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).load(skuImage);
            drawableRequestBuilder.apply(GlideOptions.getDefaultOptions());
            drawableRequestBuilder.into(iv_sku_image);

            tv_spu_name.setText(goods.getSpuName());
            tv_sku_name.setText(goods.getSkuName());
            tv_sku_price.setText("¥" + MoneyUtils.formatCents(goods.getSalePrice()));
            tv_sku_num.setText(String.valueOf(goods.getNum()));
            linearLayout.addView(item);
        }
    }
}
