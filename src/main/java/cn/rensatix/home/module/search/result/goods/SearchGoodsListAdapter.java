/*
 * RecyclerView adapter that draws goods as grid or list cards, loads each item's first image with
 * Glide, passes the price through MoneyUtils.formatCents, and sends taps to the goods detail route
 * or, unless hasStore is set, the store detail route. It holds the caller's list itself, which
 * appendGoods extends in place. viewMode is read only in onCreateViewHolder, so the fragment
 * builds a new adapter to switch layouts.
 */
package cn.rensatix.home.module.search.result.goods;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.router.RouteRequest;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.HomeGoodsInfo;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SearchGoodsListAdapter extends RecyclerView.Adapter<SearchGoodsListAdapter.GoodsViewHolder> {

    /**
     * 1 inflates the grid item layout; any other value inflates the list item layout.
     */
    private int viewMode = 1;
    private List<HomeGoodsInfo> goods;
    /**
     * Built once and shared by every image load, so all items use the same placeholder.
     */
    private RequestOptions requestOptions;
    /**
     * Fixed at construction; when true, store names are shown without drawables and without a
     * click target.
     */
    private boolean hasStore;

    public SearchGoodsListAdapter(boolean hasStore) {
        this.hasStore = hasStore;
        requestOptions = new RequestOptions().placeholder(R.mipmap.common_img_default);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Stores the given reference rather than a copy, and redraws everything.
     */
    public void setGoods(List<HomeGoodsInfo> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    /**
     * Requires an earlier setGoods with a list that supports addAll. The inserted range starts at
     * the old size; for example, 10 existing plus 10 new items notifies positions 10 to 19.
     */
    public void appendGoods(List<HomeGoodsInfo> goods) {
        if (goods != null) {
            this.goods.addAll(goods);
            notifyItemRangeInserted(this.goods.size() - goods.size(), goods.size());
        }
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if (viewMode == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_item_search_grid_goods, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_item_search_list_goods, viewGroup, false);
        }
        return new GoodsViewHolder(view);
    }

    /**
     * Returns the live list the adapter draws from.
     */
    public List<HomeGoodsInfo> getGoods() {
        return goods;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        final HomeGoodsInfo info = goods.get(position);
        String url = "";
        // spuImage must be non-null; when it is empty the URL stays an empty string.
        if (info.getSpuImage().length > 0) {
            url = info.getSpuImage()[0];
        }
        loadImage(holder.itemView.getContext(), holder.image, url);
        holder.name.setText(info.getSpuName());
        // showPrice is converted to a Long before being formatted by MoneyUtils.formatCents.
        holder.price.setText(MoneyUtils.formatCents(Long.valueOf(info.getShowPrice())));
        holder.sales.setText(info.getSales() + "人买过");
        holder.shopName.setText(info.getStoreName());
        // The listener is set on every bind because holders are recycled across positions; the
        // captured info belongs to this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard = ARouter.getInstance().build("/home/goodsDetails");
                postcard.withString("spuId", info.getSpuId());
                postcard.navigation();
            }
        });
        // hasStore is constant for the adapter, so recycled holders stay consistent: either none
        // of them gets a store click listener or each one does.
        if (hasStore) {
            holder.shopName.setCompoundDrawables(null, null, null, null);
        } else {
            holder.shopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteRequest request = RouteRequest.parse("/home/shopDetails");
                    request.addParam("storeId", info.getStoreId());
                    request.go();
                }
            });
        }
    }

    private void loadImage(Context context, ImageView imageView, String url) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(imageView);
    }

    /**
     * Caches the child views; both item layouts must provide these same ids.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView price;
        TextView name;
        TextView sales;
        TextView shopName;

        public GoodsViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            name = view.findViewById(R.id.tv_desc);
            price = view.findViewById(R.id.tv_price);
            sales = view.findViewById(R.id.tv_sales);
            shopName = view.findViewById(R.id.tv_shop_name);
        }

    }
}
