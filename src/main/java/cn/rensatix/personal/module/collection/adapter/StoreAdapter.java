/*
 * Binds each Store to one favorite-store row: name, address, a product count and a favorites count
 * each followed by a fixed suffix, and a Glide-loaded image. The check icon follows the store's
 * visible and selected flags, which StoreFragment changes before it calls notifyDataSetChanged.
 * Tapping the row container opens the store details route for that store.
 */
package cn.rensatix.personal.module.collection.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.rensatix.base.router.RouteRequest;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.Store;
import cn.rensatix.personal.widget.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StoreAdapter extends CommonAdapter<Store> {
    public StoreAdapter(Context context, int layoutId, List<Store> datas) {
        super(context, layoutId, datas);
    }

    /**
     * CenterCrop is applied first, then CircleTransform with the radius converted from dp to px.
     * MultiTransformation keeps this order.
     */
    private Transformation<Bitmap> createImageTransform(int radius) {
        CircleTransform circleTransform = new CircleTransform(ScreenUtils.dpToPx(radius), 0);
        return new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), circleTransform);
    }
    @Override
    protected void convert(ViewHolder holder, final Store store, int position) {
        View container = holder.getView(R.id.ll_store_container);
        holder.setText(R.id.tv_product_name, store.getStoreName());
        holder.setText(R.id.tv_address, store.getStoreAddr());
        holder.setText(R.id.tv_product_count, store.getSpuNum()+"款商品");
        holder.setText(R.id.tv_count_collection, store.getFavoritesNum()+"人收藏");
        ImageView img = holder.getView(R.id.iv_order_icon);
        ImageView status = holder.getView(R.id.iv_status);
        // A 4 dp radius here. Placeholder and error both use the shared default image.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(createImageTransform(4));
        requestOptions.placeholder(cn.rensatix.base.R.mipmap.common_img_default);
        requestOptions.error(cn.rensatix.base.R.mipmap.common_img_default);
        RequestBuilder<Drawable> request = Glide.with(mContext).load(store.getStoreImage());
        request.apply(requestOptions);
        request.into(img);
        // The icon shows only while the store's visible flag is set, which StoreFragment turns on
        // in edit mode. Its image follows the selected flag.
        status.setVisibility(store.isVisible() ? View.VISIBLE : View.GONE);
        status.setImageResource(store.isSelected() ? R.drawable.personal_ic_item_checked : R.drawable.personal_ic_item_check);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteRequest request = RouteRequest.parse("/home/shopDetails");
                // The id is turned into a string by concatenation before it is added as a route
                // parameter.
                request.addParam("storeId", store.getStoreId() + "");
                request.go();
            }
        });
    }
}
