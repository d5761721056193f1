/*
 * Binds a group's filter items as text tags whose background shows the selected state. Tapping a
 * tag flips the item's selected flag and redraws only that cell. The flag lives on the item
 * object, so the change is visible to any other holder of the same list.
 */
package cn.rensatix.home.module.search.adapter;

import android.content.Context;
import android.view.View;

import cn.rensatix.home.R;
import cn.rensatix.home.model.section.Section;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 搜索筛选列表-子项列表适配器
 */
public class SearchScreenMenuAdapter extends CommonAdapter<Section.SectionItem> {

    public SearchScreenMenuAdapter(Context context, List<Section.SectionItem> datas) {
        super(context, R.layout.home_item_search_screen_menu, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Section.SectionItem item, final int position) {
        holder.setText(R.id.tv_menu, item.getItemName());
        if (item.isSelected()) {
            holder.setBackgroundRes(R.id.tv_menu, R.drawable.home_shape_corners_light_red);
        } else {
            holder.setBackgroundRes(R.id.tv_menu, R.drawable.home_shape_corners_gary);
        }
        holder.setOnClickListener(R.id.tv_menu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling rather than setting lets a second tap deselect the item.
                item.setSelected(!item.isSelected());
                notifyItemChanged(position);
            }
        });
    }
}
