/*
 * Draws the products of one order inside that order's card, showing a rounded, centre-cropped
 * image, title, detail text, count and formatted sale price for each. Tapping any product row
 * opens the order detail screen for the order number passed in at construction, not a per-product
 * page.
 */
package cn.rensatix.personal.module.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.OrderInfo;
import cn.rensatix.personal.module.detail.OrderDetailActivity;
import cn.rensatix.personal.util.CollectionUtils;
import cn.rensatix.personal.util.MoneyUtils;
import cn.rensatix.personal.widget.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProductAdapter extends CommonAdapter<OrderInfo.ProductInfo> {

    /**
     * Shared by every row of this adapter, since all its products belong to one order.
     */
    private String orderNo;

    public ProductAdapter(Context context, int layoutId, List<OrderInfo.ProductInfo> datas, String orderNo) {
        super(context, layoutId, datas);

        this.mContext = context;
        this.orderNo = orderNo;
    }

    /**
     * Centre-cropping runs before the CircleTransform, so the image fills the square first and the
     * rounding, with the radius converted from dp, is then applied to that cropped bitmap.
     */
    private Transformation<Bitmap> buildRoundedTransformation(int radius) {
        CircleTransform circleTransform = new CircleTransform(ScreenUtils.dpToPx(radius), 0);

        return new MultiTransformation<Bitmap>(new CenterCrop(), circleTransform);
    }

    @Override
    protected void convert(ViewHolder holder, OrderInfo.ProductInfo productInfo, int position) {
        ImageView iconView = holder.getView(R.id.iv_order_icon);

        String[] icons = productInfo.getOrderIcon();
        // With no icons the URL is an empty string, so the load falls back to the default image
        // set below as placeholder and error drawable.
        String imageUrl = CollectionUtils.isArrayEmpty(icons) ? "" : icons[0];

        // A 4dp corner radius is used for every product image.
        RequestOptions options = RequestOptions.bitmapTransform(buildRoundedTransformation(4));
        options.placeholder(cn.rensatix.base.R.mipmap.common_img_default);
        options.error(cn.rensatix.base.R.mipmap.common_img_default);

        RequestBuilder<Drawable> builder = Glide.with(mContext).load(imageUrl);
        builder.apply(options);
        builder.into(iconView);

        holder.setText(R.id.tv_order_title, productInfo.getOrderTitle());
        holder.setText(R.id.tv_order_sub_title, productInfo.getOrderDetailInfo());
        holder.setText(R.id.tv_order_count, "×    " + productInfo.getCount());

        // If price formatting throws, the trace is printed and the price view keeps whatever text
        // it had.
        try {
            String priceStr = "￥" + MoneyUtils.formatCents(productInfo.getSalePrice());
            holder.setText(R.id.tv_order_price, priceStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is set on the whole row view, so a tap anywhere on it starts
        // OrderDetailActivity with this adapter's order number.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = OrderDetailActivity.createIntent(mContext, orderNo);
                mContext.startActivity(intent);
            }
        });
    }
}
