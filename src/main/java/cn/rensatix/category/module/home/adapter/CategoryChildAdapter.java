/*
 * Shows the right-hand pane of a category screen. Each row is a group title above a three-column
 * grid of that group's child categories, and tapping a child opens the search route with the
 * child's id. CategoryChildAdapter binds the groups, and its nested ElementAdapter binds each
 * group's children, loads their images with Glide and handles the click. Rows live in the
 * inherited mDatas list, which setData clears and refills in place before a full refresh.
 */
package cn.rensatix.category.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.category.R;
import cn.rensatix.category.model.CategoryInfo;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryChildAdapter extends CommonAdapter<CategoryInfo> {

    public CategoryChildAdapter(Context context) {
        // The adapter starts with an empty mutable list because setData clears and adds to mDatas
        // rather than replacing it.
        super(context, R.layout.category_item_child, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, CategoryInfo categoryInfo, int position) {
        holder.setText(R.id.tv_group_name, categoryInfo.getName());

        List<CategoryInfo> elements = categoryInfo.getChild();
        // A group without a child list gets only its title, and its grid is emptied.
        if (elements != null) {
            RecyclerView rvElementContainer = holder.getView(R.id.rv_element_container);
            // A fresh GridLayoutManager and ElementAdapter are built on every bind, so a recycled
            // row always shows the elements of the group it is bound to now.
            rvElementContainer.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvElementContainer.setAdapter(new ElementAdapter(mContext, elements));
        } else {
            ((RecyclerView) holder.getView(R.id.rv_element_container)).setAdapter(null);
        }
    }

    /**
     * Replaces the rows with the elements of the given list; a null list, from a group without
     * children, leaves no rows.
     */
    public void setData(List<CategoryInfo> categories) {
        mDatas.clear();
        if (categories != null) {
            mDatas.addAll(categories);
        }
        notifyDataSetChanged();
    }

    private static class ElementAdapter extends CommonAdapter<CategoryInfo> {

        public ElementAdapter(Context context, List<CategoryInfo> elements) {
            super(context, R.layout.category_item_child_element, elements);
        }

        @Override
        protected void convert(ViewHolder holder, final CategoryInfo info, int position) {
            holder.setText(R.id.tv_name, info.getName());

            ImageView ivImage = holder.getView(R.id.iv_image);
            // The image request is tied to mContext and uses the shared default options, then
            // loads into the row's ImageView.
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(info.getImage());
            requestBuilder.apply(GlideOptions.getDefaultOptions());
            requestBuilder.into(ivImage);

            // A listener is set on each bind and replaces the one from the view's previous item;
            // the final info lets the click use the element bound here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click navigates to "/home/search" and passes the element's id as the
                    // "categoryId" string extra.
                    Postcard postcard = ARouter.getInstance().build("/home/search");
                    postcard.withString("categoryId", info.getId());
                    postcard.navigation();
                }
            });
        }
    }
}
