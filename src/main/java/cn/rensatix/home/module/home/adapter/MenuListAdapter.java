/*
 * Lists menu entries in a RecyclerView, each built from an AdInfo: its image becomes the icon, its
 * link word the label, and its link URL the route opened on tap. setAds swaps in the whole list
 * and forces a full redraw; while the list is null the adapter reports no rows.
 */
package cn.rensatix.home.module.home.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.router.RouteRequest;
import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.home.R;
import cn.rensatix.home.model.AdInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {
    private List<AdInfo> ads;

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (ads != null) {
            return ads.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_menu, parent, false);
        return new MenuViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // The icon uses the shared default Glide options, the same ones the ad pager applies to
        // its pages.
        final AdInfo item = ads.get(position);
        RequestBuilder<Drawable> builder = Glide.with(holder.itemView.getContext()).load(item.getImage());
        builder.apply(GlideOptions.getDefaultOptions());
        builder.into(holder.icon);

        holder.name.setText(item.getLinkWord());

        // Replaced on each bind since rows are recycled; the captured item keeps the tap tied to
        // the entry bound now rather than to an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteRequest.navigate(item.getLinkUrl());
            }
        });
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        MenuViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
