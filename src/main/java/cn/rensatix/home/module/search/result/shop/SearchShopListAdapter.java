/*
 * Binds store search results into rows, each showing the store's logo, name, address, product
 * count and up to three product previews with prices. The fragment either replaces the backing
 * list with setStores or appends a page with addStores, and onBindViewHolder reads storeList by
 * position. Tapping a row opens store details by storeId through RouteRequest. Tapping a preview
 * image opens goods details by that product's spuId through ARouter.
 */
package cn.rensatix.home.module.search.result.shop;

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

import cn.rensatix.base.router.RouteRequest;
import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.SearchStoreInfo;

import com.alibaba.android.arouter.facade.Postcard;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class SearchShopListAdapter extends RecyclerView.Adapter<SearchShopListAdapter.ShopViewHolder> {

    /**
     * Null until setStores runs, and getItemCount reports 0 while it is null.
     */
    private List<SearchStoreInfo> storeList;

    public void addStores(List<SearchStoreInfo> addition) {
        if (addition != null) {
            // Items are appended to the very list that setStores received, because setStores keeps
            // that reference rather than a copy.
            storeList.addAll(addition);
            // The inserted range starts at the old size: with 10 stores and 10 added, the size
            // becomes 20 and positions 10 to 19 are announced.
            notifyItemRangeInserted(storeList.size() - addition.size(), addition.size());
        }
    }

    public void setStores(List<SearchStoreInfo> stores) {
        storeList = stores;
        // Replacing the list, even with an empty or null one, refreshes every row at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return storeList != null ? storeList.size() : 0;
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_search_shop, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder holder, int position) {
        SearchStoreInfo shopInfo = storeList.get(position);
        SearchStoreInfo.Store store = shopInfo.getStoreInfo();

        loadImage(holder.itemView.getContext(), holder.shopImage, store.getLogo());
        holder.nameText.setText(store.getStoreName());
        // String.valueOf turns a null address into the text null rather than passing null to
        // setText.
        holder.cityText.setText(String.valueOf(store.getStoreAddr()));
        holder.spuCountText.setText(store.getSpuNum() + "款商品");

        List<SearchStoreInfo.Spu> spuList = shopInfo.getSpuList();

        // Holders are recycled, so each of the three preview slots is explicitly shown or hidden.
        // Otherwise a slot could keep a product from an earlier row. With two products, for
        // example, slot 3 is hidden, and with no product list all three are.
        if (spuList != null) {
            if (spuList.size() > 0) {
                SearchStoreInfo.Spu spu = spuList.get(0);
                holder.spuImage1.setVisibility(View.VISIBLE);
                holder.spuPrice1.setVisibility(View.VISIBLE);
                loadImage(holder.itemView.getContext(), holder.spuImage1, spu.getImage());
                // Price text is the currency sign followed by MoneyUtils.formatCents applied to
                // the price parsed as a Long.
                holder.spuPrice1.setText("\u00A5" + MoneyUtils.formatCents(Long.valueOf(spu.getShowPrice())));

                // A new listener captures this product's spuId and replaces the one left from the
                // row's earlier binding.
                holder.spuImage1.setOnClickListener(new SpuClickListener(spu.getSpuId()));
            }
            else {
                holder.spuImage1.setVisibility(View.GONE);
                holder.spuPrice1.setVisibility(View.GONE);
            }

            if (spuList.size() > 1) {
                SearchStoreInfo.Spu spu = spuList.get(1);
                holder.spuImage2.setVisibility(View.VISIBLE);
                holder.spuPrice2.setVisibility(View.VISIBLE);
                loadImage(holder.itemView.getContext(), holder.spuImage2, spu.getImage());
                holder.spuPrice2.setText("\u00A5" + MoneyUtils.formatCents(Long.valueOf(spu.getShowPrice())));

                holder.spuImage2.setOnClickListener(new SpuClickListener(spu.getSpuId()));
            }
            else {
                holder.spuImage2.setVisibility(View.GONE);
                holder.spuPrice2.setVisibility(View.GONE);
            }

            if (spuList.size() > 2) {
                SearchStoreInfo.Spu spu = spuList.get(2);
                holder.spuImage3.setVisibility(View.VISIBLE);
                holder.spuPrice3.setVisibility(View.VISIBLE);
                loadImage(holder.itemView.getContext(), holder.spuImage3, spu.getImage());
                holder.spuPrice3.setText("\u00A5" + MoneyUtils.formatCents(Long.valueOf(spu.getShowPrice())));

                holder.spuImage3.setOnClickListener(new SpuClickListener(spu.getSpuId()));
            }
            else {
                holder.spuImage3.setVisibility(View.GONE);
                holder.spuPrice3.setVisibility(View.GONE);
            }
        } else {
            holder.spuImage1.setVisibility(View.GONE);
            holder.spuPrice1.setVisibility(View.GONE);
            holder.spuImage2.setVisibility(View.GONE);
            holder.spuPrice2.setVisibility(View.GONE);
            holder.spuImage3.setVisibility(View.GONE);
            holder.spuPrice3.setVisibility(View.GONE);
        }

        // The listener captures the store bound here, so a recycled row opens the store it was
        // last bound to.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteRequest request = RouteRequest.parse("/home/shopDetails");
                request.addParam("storeId", store.getStoreId());
                request.go();
            }
        });
    }

    /**
     * Glide loads the URL with the shared default options, and loading into a reused ImageView
     * replaces that view's earlier request.
     */
    private void loadImage(Context context, ImageView imageView, String url) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        requestBuilder.apply(GlideOptions.getDefaultOptions());
        requestBuilder.into(imageView);
    }

    /**
     * Finds every child view once per inflated row, so each later bind only reads these fields.
     */
    static class ShopViewHolder extends RecyclerView.ViewHolder {

        ImageView shopImage;
        TextView nameText;
        TextView cityText;
        TextView spuCountText;

        ImageView spuImage1;
        ImageView spuImage2;
        ImageView spuImage3;

        TextView spuPrice1;
        TextView spuPrice2;
        TextView spuPrice3;

        View container;

        ShopViewHolder(View view) {
            super(view);

            shopImage = view.findViewById(R.id.iv_shop_image);
            nameText = view.findViewById(R.id.tv_shop_name);
            cityText = view.findViewById(R.id.tv_city);
            spuCountText = view.findViewById(R.id.tv_spu_count);

            spuImage1 = view.findViewById(R.id.iv_spu_image1);
            spuImage2 = view.findViewById(R.id.iv_spu_image2);
            spuImage3 = view.findViewById(R.id.iv_spu_image3);

            spuPrice1 = view.findViewById(R.id.tv_spu_price1);
            spuPrice2 = view.findViewById(R.id.tv_spu_price2);
            spuPrice3 = view.findViewById(R.id.tv_spu_price3);

            container = view.findViewById(R.id.ll_shop_container);
        }
    }

    /**
     * Keeps the spuId fixed at bind time and opens goods details with it on tap.
     */
    private class SpuClickListener implements View.OnClickListener {

        private String spuId;

        public SpuClickListener(String spuId) {
            this.spuId = spuId;
        }

        @Override
        public void onClick(View view) {
            Postcard postcard = ARouter.getInstance().build("/home/goodsDetails");
            postcard.withString("spuId", spuId);
            postcard.navigation();
        }
    }
}
