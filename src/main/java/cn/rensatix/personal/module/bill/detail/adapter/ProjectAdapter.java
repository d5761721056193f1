/*
 * Binds each project to a selectable list row: the name always shows, and a selected project gets
 * a check icon and a selected text state that state-list styles in the layout can react to.
 */
package cn.rensatix.personal.module.bill.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.personal.R;
import cn.rensatix.personal.model.Project;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProjectAdapter extends CommonAdapter<Project> {

    public ProjectAdapter(Context context, int layoutId, List<Project> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Project t, int position) {
        ImageView imageView = holder.getView(R.id.iv_status);
        TextView textView = holder.getView(R.id.tv_product_name);
        textView.setText(t.getPmName());
        if (t.isSelected()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.personal_bill_right);
            textView.setSelected(true);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row; clearing the image and
            // the selected state undoes a recycled row's earlier selection.
            imageView.setVisibility(View.INVISIBLE);
            imageView.setImageResource(0);
            textView.setSelected(false);
        }
    }
}
