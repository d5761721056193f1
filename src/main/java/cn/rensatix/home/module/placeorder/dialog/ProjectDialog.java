/*
 * Bottom sheet that lists projects and reports the one tapped. The list given to the constructor
 * is read by the inner adapter straight from the enclosing dialog. onCreate wires the RecyclerView
 * only when that list has entries and otherwise shows the tv_no_data view. A tap records the id,
 * redraws, calls the listener and closes the dialog, in that order.
 */
package cn.rensatix.home.module.placeorder.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.rensatix.base.dialog.BottomDialog;
import cn.rensatix.home.R;
import cn.rensatix.home.model.ProjectInfo;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 项目列表
 */
public class ProjectDialog extends BottomDialog {

    private List<ProjectInfo> projects;

    private OnProjectSelectListener listener;

    public ProjectDialog(@NonNull Context context, List<ProjectInfo> projects, OnProjectSelectListener listener) {
        super(context);
        this.projects = projects;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null or empty list skips creating the adapter entirely, so the RecyclerView is left
        // without one.
        if (projects != null && projects.size() > 0) {
            RecyclerView rv_Projects = findViewById(R.id.rv_project_list);
            rv_Projects.setLayoutManager(new LinearLayoutManager(getContext()));
            ProjectAdapter adapter = new ProjectAdapter(getContext());
            rv_Projects.setAdapter(adapter);
        } else {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_dialog_project;
    }

    public interface OnProjectSelectListener {

        void onProjectSelected(ProjectInfo projectInfo);
    }

    private class ProjectAdapter extends CommonAdapter<ProjectInfo> {
        /**
         * Id of the last tapped project; null until a tap, so no row is highlighted on first
         * display.
         */
        private String selectedId;

        public ProjectAdapter(Context context) {
            super(context, R.layout.home_item_project, ProjectDialog.this.projects);
        }

        @Override
        protected void convert(final ViewHolder holder, final ProjectInfo project, int position) {
            holder.setText(R.id.tv_name, project.getPmName());

            // Rows are matched by id with equals. A match gets red text and a visible mark; any
            // other row gets black text and an invisible mark that still keeps its space.
            if (project.getPmId().equals(selectedId)){
                holder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.red_one));
                holder.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.black_one));
                holder.getView(R.id.iv_mark).setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called after the selection is stored and before dismiss, so
                    // it runs while the dialog is still open.
                    selectedId = project.getPmId();
                    notifyDataSetChanged();
                    listener.onProjectSelected(project);
                    dismiss();
                }
            });
        }
    }
}
