/*
 * Shows the user's projects in three parts: a pie chart of used amounts, a color legend above it
 * and a tappable list below, or an empty view when there are no projects. initViews connects both
 * lists to adapters that share this fragment's projects and slices lists, then asks the presenter
 * to load. The presenter calls back showProjects, which refills those lists in place and notifies
 * the adapters. The back arrow finishes the hosting activity.
 */
package cn.rensatix.personal.module.project;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.Project;
import cn.rensatix.personal.module.project.adapter.BottomProjectAdapter;
import cn.rensatix.personal.module.project.adapter.TopProjectAdapter;
import cn.rensatix.personal.util.CollectionUtils;
import cn.rensatix.personal.widget.PieChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的项目列表
 */

public class ProjectFragment extends BaseFragment<ProjectPresenter> implements View.OnClickListener, ProjectView {

    private RecyclerView recycleView;
    private RecyclerView bottomRecyclerView;
    private TopProjectAdapter topAdapter;
    private BottomProjectAdapter bottomAdapter;
    /** 饼状图 */
    private PieChartView pieChart;

    /**
     * BottomProjectAdapter reads this same instance, so it is refilled in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private List<Project> projects = new ArrayList<>();
    /**
     * This one list backs the legend adapter and is also handed to the pie chart.
     */
    private List<PieChartView.PieSlice> slices = new ArrayList<>();
    private View emptyContainer;
    private View contentContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_project;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recycleView = findView(R.id.recycle_view);
        bottomRecyclerView = findView(R.id.bottom_recycle_view);
        pieChart = findView(R.id.pie_chart_view);
        emptyContainer = findView(R.id.ll_empty_container);
        contentContainer = findView(R.id.ll_content_container);

        ImageView backView = findView(R.id.iv_back);
        TextView centerText = findView(R.id.tv_center);

        centerText.setText("我的项目");
        // This fragment's onClick handles only the back arrow.
        backView.setOnClickListener(this);

        initLists();
    }

    private void initLists() {
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        bottomAdapter = new BottomProjectAdapter(this, R.layout.personal_activity_project_bottom_item, projects);

        topAdapter = new TopProjectAdapter(getActivity(), R.layout.personal_project_top_item, slices);
        recycleView.setAdapter(topAdapter);
        bottomRecyclerView.setAdapter(bottomAdapter);

        // Loading starts only after both adapters exist, because showProjects notifies them.
        getPresenter().loadProjects();
    }



    @Override
    public void showProjects(List<Project> list) {
        // An empty result shows the empty container and leaves both lists as they were.
        if (CollectionUtils.isEmpty(list)) {
            hideViews(contentContainer);
            showViews(emptyContainer);
        } else {
            showViews(contentContainer);
            hideViews(emptyContainer);

            projects.clear();
            projects.addAll(list);
            bottomAdapter.notifyDataSetChanged();

            slices.clear();

            // Total of all used amounts; each slice's share is its own amount divided by this
            // total.
            long totalUse = sumTotalAmount(list);

            // With six or more projects, the first four in list order get their own slices and the
            // rest merge into one "其他" slice. Example with amounts 10, 20, 30, 40, 50, 60, 70: the
            // total is 280, the four slices run from 10/280≈0.036 to 40/280≈0.143, and "其他" is
            // 180/280≈0.643.
            if (projects.size() > 5) {
                long others = sumOtherAmount(list);

                for (int i=0;i<4 ;i++) {
                    Project project = list.get(i);
                    // The cast to float avoids integer division. A zero total gives NaN or
                    // infinity.
                    float percentage = project.getUsedAmount() / (float)totalUse;

                    PieChartView.PieSlice pieSlice = new PieChartView.PieSlice(project.getPmId() + "", percentage, pieColor(i), project.getPmName());
                    slices.add(pieSlice);
                }

                float otherPercentage = others / (float) totalUse;
                PieChartView.PieSlice pieSlice = new PieChartView.PieSlice("其他",otherPercentage,pieColor(5),"其他");
                slices.add(pieSlice);

            } else if (!CollectionUtils.isEmpty(projects)) {

                // With up to five projects, each gets its own slice. The fifth takes pieColor's
                // default color.
                for (int i = 0; i < projects.size(); i++) {
                    Project project = projects.get(i);
                    float percentage = project.getUsedAmount() / (float) totalUse;

                    PieChartView.PieSlice pieSlice = new PieChartView.PieSlice(project.getPmId() + "", percentage, pieColor(i), project.getPmName());
                    slices.add(pieSlice);

                }
            }

            // The pie gets slices only when the total is non-zero. Otherwise it keeps its earlier
            // data while the legend still updates.
            if (totalUse != 0) {
                pieChart.setPieDataList(slices);
            }
            topAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Indices 0 to 4 map to the five pie colors; the "其他" slice (index 5) takes the fifth.
     */
    private int pieColor(int index) {
        switch (index) {
            case 0:
                return R.color.personal_pie_one;
            case 1:
                return R.color.personal_pie_two;
            case 2:
                return R.color.personal_pie_three;
            case 3:
                return R.color.personal_pie_four;
            default:
                return R.color.personal_pie_five;
        }
    }

    /**
     * Adds each getUsedAmount into a long; an empty list gives 0.
     */
    private long sumTotalAmount(List<Project> list) {
        long total = 0;

        if (!CollectionUtils.isEmpty(list)) {
            for (Project project: list) {
                total += project.getUsedAmount();
            }
        }

        return total;
    }

    /**
     * Sums amounts from index 4 to the end, which are the projects folded into "其他". With 7
     * projects these are items 4, 5 and 6.
     */
    private long sumOtherAmount(List<Project> list) {
        long total = 0;

        if (!CollectionUtils.isEmpty(list)) {
            for (int i=4;i<list.size();i++) {
                total += list.get(i).getUsedAmount();
            }
        }

        return total;
    }

    @Override
    public void onClick(View v) {
        // Back closes the whole hosting activity, not only this fragment.
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        }
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        // Gives the base fragment the custom top bar layout.
        TitleBarConfig config = new TitleBarConfig();
        config.setLayoutId(R.layout.personal_top_bar);
        return config;

    }


    @Override
    protected ProjectPresenter createPresenter() {
        return new ProjectPresenter();
    }

    @Override
    public String getPageName() {
        return "我的项目";
    }
}
