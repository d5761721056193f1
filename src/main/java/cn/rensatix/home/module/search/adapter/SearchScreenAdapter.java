/*
 * Shows a list of filter groups, each as a title above a three-column grid of selectable items
 * handled by SearchScreenMenuAdapter. The grid adapter is given the section's own item list, so
 * taps there flip the selected flag on the same objects this adapter later scans in getSelectedIds
 * and getSelectedItems. clearSelection resets those flags. refreshData carries the current
 * selections over to a new list by matching item ids, then swaps the data in.
 */
package cn.rensatix.home.module.search.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.section.Section;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索筛选列表适配器
 */
public class SearchScreenAdapter extends CommonAdapter<Section> {

    public SearchScreenAdapter(Context context, List<Section> datas) {
        // A null list is replaced by an empty one, so the loops over mDatas in this class always
        // have a list to walk.
        super(context, R.layout.home_item_search_screen, datas == null ? new ArrayList<Section>() : datas);
    }

    /**
     * 获取已选中子项的id, 以,分割
     */
    public String getSelectedIds() {
        // Builds a comma-joined string in section order, then item order. For selected ids "a" and
        // "b", the first is appended bare and the next with a leading comma, giving "a,b". With no
        // selection the result is the empty string.
        String ids = "";
        for (Section section : mDatas) {
            List<Section.SectionItem> items = section.getItems();
            // Sections without an item list are skipped rather than failing.
            if (items == null) continue;

            for (Section.SectionItem item : items) {
                if (item.isSelected()) {
                    if (TextUtils.isEmpty(ids)) {
                        ids += item.getItemId();
                    } else {
                        ids += ("," + item.getItemId());
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Collects the selected item objects themselves, in the same section-then-item order as
     * getSelectedIds.
     */
    public List<Section.SectionItem> getSelectedItems() {
        List<Section.SectionItem> items = new ArrayList<>();
        for (Section section : mDatas) {
            List<Section.SectionItem> itemList = section.getItems();
            if (itemList == null) continue;

            for (Section.SectionItem item : itemList) {
                if (item.isSelected()) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * 清除之前选中状态
     */
    public void clearSelection() {
        if (mDatas == null) return;

        for (Section section : mDatas) {
            List<Section.SectionItem> items = section.getItems();
            if (items == null) continue;

            for (Section.SectionItem item : items) {
                item.setSelected(false);
            }
        }
        // Redraws every row, so each grid gets a new child adapter that reads the cleared flags.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, Section section, int position) {
        // 分组名称
        holder.setText(R.id.tv_group_name, section.getTitle());

        // 子项目录
        RecyclerView recyclerMenu = holder.getView(R.id.rv_menus);
        recyclerMenu.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The row view may be recycled, so the decoration added on an earlier bind is removed
        // before a new one is added. Without this, the spacing would stack up with each rebind.
        if (recyclerMenu.getItemDecorationCount() > 0) {
            recyclerMenu.removeItemDecorationAt(0);
        }
        recyclerMenu.addItemDecoration(new SpacingDecoration(ScreenUtils.dpToPx(12)));
        // The child adapter works on the section's own item list, or on an empty one when the
        // section has none. Toggles made there change the same objects that getSelectedIds reads.
        SearchScreenMenuAdapter menuAdapter = new SearchScreenMenuAdapter(mContext,
                section.getItems() == null ? new ArrayList<Section.SectionItem>() : section.getItems());
        recyclerMenu.setAdapter(menuAdapter);
    }

    /**
     * Null input is ignored and leaves the current data untouched.
     */
    public void refreshData(List<Section> sections) {
        if (sections == null) return;

        // 刷新时, 将当前选中状态带到新数据中
        String selectedIds = getSelectedIds();
        if (!TextUtils.isEmpty(selectedIds)) {
            String[] ids = selectedIds.split(",");
            for (Section section : sections) {
                List<Section.SectionItem> items = section.getItems();
                if (items == null) continue;

                for (Section.SectionItem item : items) {
                    for (String itemId : ids) {
                        if (item.getItemId().equals(itemId)) {
                            item.setSelected(true);
                        }
                    }
                }
            }
        }

        // When the same list is passed back it is not cleared, because clearing it first would
        // empty the source of addAll.
        if (mDatas != sections) {
            mDatas.clear();
            mDatas.addAll(sections);
        }
        notifyDataSetChanged();
    }

    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every cell gets bottom and left spacing, except cells in the first column (positions
            // 0, 3, 6, ...), whose left is 0. This matches the three-column span of the grid.
            outRect.bottom = outRect.left = spacing;
            int position = parent.getChildLayoutPosition(view);
            if (position % 3 == 0) {
                outRect.left = 0;
            }
        }
    }
}
