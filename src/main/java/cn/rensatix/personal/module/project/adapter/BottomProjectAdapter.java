/*
 * Binds each Project to a row that shows its name and its used amount in yuan, and makes the row
 * open a ProjectDetailFragment for that project. The hosting ProjectFragment supplies the context
 * and the fragment navigator. Its projects list is the data this adapter reads.
 */
package cn.rensatix.personal.module.project.adapter;

import android.os.Bundle;
import android.view.View;

import cn.sdk.shop.FragmentNavigator;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.Project;
import cn.rensatix.personal.module.project.ProjectFragment;
import cn.rensatix.personal.module.project.detail.ProjectDetailFragment;
import cn.rensatix.personal.util.MoneyUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 底部项目列表Adapter
 */

public class BottomProjectAdapter extends CommonAdapter<Project> {

    private ProjectFragment fragment;

    public BottomProjectAdapter(ProjectFragment fragment, int layoutId, List<Project> datas) {
        super(fragment.getContext(), layoutId, datas);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, final Project project, int position) {
        holder.setText(R.id.tv_title_info, project.getPmName());
        try {
            // The used amount is turned into a string and formatted as yuan. If formatting throws,
            // the error is only logged and the recycled row keeps its previous money text.
            holder.setText(R.id.tv_money_info, "￥" + MoneyUtils.formatYuan(project.getUsedAmount() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectDetailFragment projectDetailFragment = new ProjectDetailFragment();

                Bundle bundle = new Bundle();
                // ProjectDetailFragment.onCreate reads this same PROJECT_INFO key; the Project
                // travels as a Serializable.
                bundle.putSerializable("PROJECT_INFO",project);
                projectDetailFragment.setArguments(bundle);
                FragmentNavigator fragmentNavigator = fragment.getSupportHelper();

                // The enter and pop-exit transitions slide from the right; the exit and pop-enter
                // transitions have no animation.
                fragmentNavigator.setCustomAnimations(R.anim.personal_push_right_in,0,0,R.anim.personal_push_right_out);
                fragmentNavigator.start(projectDetailFragment);
            }
        });

    }
}
