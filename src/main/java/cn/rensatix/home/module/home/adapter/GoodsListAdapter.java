/*
 * Shows product items in a RecyclerView, binding each item's first image, name, price and sales
 * count, and opening the goods-detail route with the item's spuId when a row is tapped. setGoods
 * replaces the list reference and redraws everything; addGoods appends a page of items into that
 * same list object and announces only the inserted range, so a list set through setGoods is
 * changed in place by later addGoods calls.
 */
package cn.rensatix.home.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.HomeGoodsInfo;

import com.alibaba.android.arouter.facade.Postcard;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {
    /**
     * One options object shared by every bind; it shows the default image while a load is pending.
     */
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.common_img_default);

    private List<HomeGoodsInfo> goods;

    public void addGoods(List<HomeGoodsInfo> goods) {
        if (goods != null) {
            this.goods.addAll(goods);
            // The inserted range starts at the new size minus the added count: 10 existing plus 5
            // new notifies an insert of 5 items at position 10.
            notifyItemRangeInserted(this.goods.size() - goods.size(), goods.size());
        }
    }

    public void setGoods(List<HomeGoodsInfo> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (goods != null) {
            return goods.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_goods, parent, false);
        return new GoodsViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        final HomeGoodsInfo item = goods.get(position);
        // An item with an empty image array loads an empty URL rather than indexing past the
        // array.
        String imageUrl = item.getSpuImage().length > 0 ? item.getSpuImage()[0] : "";
        loadImage(holder.itemView.getContext(), holder.imageView, imageUrl);
        holder.descView.setText(item.getSpuName());
        // The show price is turned into a Long and formatted by MoneyUtils.formatCents before
        // display.
        holder.priceView.setText(MoneyUtils.formatCents(Long.valueOf(item.getShowPrice())));
        holder.salesView.setText(item.getSales() + "人买过");
        // A new listener is set on every bind because holders are recycled; the captured item
        // makes the tap open the product bound at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Postcard postcard = ARouter.getInstance().build("/home/goodsDetails");
                postcard.withString("spuId", item.getSpuId());
                postcard.navigation();
            }
        });
    }

    private void loadImage(Context context, ImageView imageView, String imageUrl) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(imageUrl);
        builder.apply(requestOptions);
        builder.into(imageView);
    }

    /**
     * Holds the four child views looked up once per inflated row, so binding does no view lookups.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView descView;
        TextView priceView;
        TextView salesView;

        GoodsViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            descView = view.findViewById(R.id.tv_desc);
            priceView = view.findViewById(R.id.tv_price);
            salesView = view.findViewById(R.id.tv_sales);
        }
    }
}
