/*
 * Renders the legend for a pie chart: one row per PieSlice, with its label and a color swatch
 * taken from the slice's color resource. Both project screens give this adapter the same slices
 * list they give their pie.
 */
package cn.rensatix.personal.module.project.adapter;

import android.content.Context;

import cn.rensatix.personal.R;
import cn.rensatix.personal.widget.PieChartView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 头部项目列表adapter
 */

public class TopProjectAdapter extends CommonAdapter<PieChartView.PieSlice> {

    public TopProjectAdapter(Context context, int layoutId, List<PieChartView.PieSlice> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PieChartView.PieSlice slice, int position) {
        holder.setText(R.id.tv_title_info, slice.getLabel());

        try {
            // The slice stores a color resource id, so it is resolved to an actual color here; a
            // failed lookup is only logged.
            holder.getView(R.id.view_background).setBackgroundColor(mContext.getResources().getColor(slice.getColorRes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
