/*
 * Binds each goods entry of an order into a list row. The first SKU image is loaded with Glide
 * into a center-cropped, rounded icon. The name, attributes, quantity and price go into text
 * views. The rounding transformation is built again for every bound row through
 * buildTransformation.
 */
package cn.rensatix.personal.module.detail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.util.CollectionUtils;
import cn.rensatix.personal.util.MoneyUtils;
import cn.rensatix.personal.model.ProductDetail;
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

public class GoodAdapter extends CommonAdapter<ProductDetail.OrderInfoBean.GoodsListBean> {

    public GoodAdapter(Context context, int layoutId, List<ProductDetail.OrderInfoBean.GoodsListBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    /**
     * The image is center-cropped before CircleTransform runs, so the rounding works on an image
     * already scaled and cut to the target size. The radius comes in dp and is turned into pixels
     * first; convert passes 8.
     */
    private Transformation<Bitmap> buildTransformation(int radius) {
        CircleTransform circleTransform = new CircleTransform(ScreenUtils.dpToPx(radius), 0);
        return new MultiTransformation<>(new CenterCrop(), circleTransform);
    }

    @Override
    protected void convert(ViewHolder holder, ProductDetail.OrderInfoBean.GoodsListBean item, int position) {
        ImageView orderIcon = holder.getView(R.id.iv_order_icon);
        // Only the first SKU image is used. When the array is reported empty, the URL stays an
        // empty string and is still handed to Glide.
        String imageUrl = "";
        if (!CollectionUtils.isArrayEmpty(item.getSkuImage())) {
            imageUrl = item.getSkuImage()[0];
        }
        RequestOptions options = RequestOptions.bitmapTransform(buildTransformation(8));
        options.placeholder(cn.rensatix.base.R.mipmap.common_img_default);
        options.error(cn.rensatix.base.R.mipmap.common_img_default);

        RequestBuilder<Drawable> builder = Glide.with(mContext)
                .load(imageUrl);
        builder.apply(options);
        builder.into(orderIcon);
        holder.setText(R.id.tv_order_title, item.getSpuName());
        holder.setText(R.id.tv_order_sub_title, item.getAttrs());
        // A quantity of 3, for example, is shown as "×    3".
        holder.setText(R.id.tv_order_count, "×    " + item.getNum());
        // The sale price is parsed as a long and formatted by MoneyUtils.formatCents behind a ￥
        // sign. Any exception is printed and swallowed, so on failure the price view keeps
        // whatever text it already had.
        try {
            String result = "￥" + MoneyUtils.formatCents(Long.valueOf(item.getSalePrice()));
            holder.setText(R.id.tv_order_price, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
