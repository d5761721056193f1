/*
 * Binds each ProductInfo to one collected-product row: name, formatted price, the first image
 * loaded through Glide, a check icon and three click targets. The cancel button hands the bound
 * product to an optional CancelListener. The store button and the row itself open other screens
 * through routing. The check icon's visibility and image come straight from the product's visible
 * and selected flags, so the owner of the list changes those flags and then calls
 * notifyDataSetChanged to redraw the rows.
 */
package cn.rensatix.personal.module.collection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.base.router.RouteRequest;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.ProductInfo;
import cn.rensatix.personal.util.CollectionUtils;
import cn.rensatix.personal.util.MoneyUtils;
import cn.rensatix.personal.widget.CircleTransform;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProductAdapter extends CommonAdapter<ProductInfo> {
    public ProductAdapter(Context context, int layoutId, List<ProductInfo> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Optional. With no listener set, cancel taps are ignored (see the null check in the click
     * handler). The field is read at click time, so a listener set after rows are bound still
     * receives later taps.
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private CancelListener cancelListener;

    /**
     * CenterCrop runs first, then CircleTransform, because MultiTransformation applies its
     * transformations in order. The radius is given in dp, converted to px by ScreenUtils.dpToPx,
     * and 0 is passed as CircleTransform's second argument.
     */
    private Transformation<Bitmap> createImageTransform(int radius) {
        CircleTransform circleTransform = new CircleTransform(ScreenUtils.dpToPx(radius), 0);
        return new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), circleTransform);
    }
    @Override
    protected void convert(ViewHolder holder, final ProductInfo product, int position) {
        // convert runs on every bind, including recycled holders, so every view and listener is
        // set again here rather than kept from an earlier bind.
        View container = holder.getView(R.id.ll_item_container);
        holder.setText(R.id.tv_product_name, product.getSpuName());
        // A formatting exception is printed and swallowed, so on failure tv_money keeps whatever
        // text the recycled holder showed before.
        try {
            holder.setText(R.id.tv_money, "￥"+MoneyUtils.formatCents(product.getShowPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first image is used. When isArrayEmpty reports no images, the load request is
        // still made, with an empty string, rather than skipped.
        String imgUrl = "";
        if(!CollectionUtils.isArrayEmpty(product.getSpuImage())) {
            imgUrl = product.getSpuImage()[0];
        }
        // An 8 dp radius here, against 4 dp for store rows. The same default image serves as both
        // placeholder and error image.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(createImageTransform(8));
        requestOptions.placeholder(cn.rensatix.base.R.mipmap.common_img_default);
        requestOptions.error(cn.rensatix.base.R.mipmap.common_img_default);
        ImageView img = holder.getView(R.id.iv_order_icon);
        // Loading into the recycled ImageView replaces any earlier Glide request on that view, so
        // a fast scroll does not leave an old product's image behind.
        RequestBuilder<Drawable> request = Glide.with(mContext).load(imgUrl);
        request.apply(requestOptions);
        request.into(img);
        ImageView status = holder.getView(R.id.iv_status);
        status.setVisibility(product.isVisible() ? View.VISIBLE : View.GONE);
        status.setImageResource(product.isSelected() ? R.drawable.personal_ic_item_checked : R.drawable.personal_ic_item_check);
        TextView cancel = holder.getView(R.id.tv_cancel_collect);
        TextView goStore = holder.getView(R.id.tv_go_store);
        // Each listener captures the final product of this bind, and rebinding replaces the
        // listener, so a recycled row never reports a stale product.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cancelListener != null) {
                    cancelListener.onCancel(product);
                }
            }
        });
        goStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteRequest request = RouteRequest.parse("/home/shopDetails");
                // The store id is passed exactly as getStoreId returns it, with no string
                // conversion (StoreAdapter converts to a string).
                request.addParam("storeId",product.getStoreId());
                request.go();
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard = ARouter.getInstance().build("/home/goodsDetails");
                // Appending "" turns spuId into a string before withString.
                postcard.withString("spuId", product.getSpuId() + "");
                postcard.navigation();
            }
        });
    }


    /**
     * Called with the tapped row's product. The adapter does not remove the product or change its
     * list; the listener has to do that.
     */
    public interface CancelListener {
        void onCancel(ProductInfo product);
    }
}
