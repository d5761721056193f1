/*
 * Shows one project's spending in three parts: a pie of payment categories with a legend, a
 * monthly line chart, and a list of bills that open order details when tapped. onCreate reads the
 * Project from the fragment arguments. initViews connects the adapters and requests the detail by
 * project id, and the presenter calls back showDetail to refresh the pie, the bills and the chart.
 * The products and slices lists are shared with their adapters and refilled in place. The months
 * field is replaced with the detail's own list, which the axis formatter and the marker index by
 * entry x.
 */
package cn.rensatix.personal.module.project.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.Project;
import cn.rensatix.personal.model.ProjectDetail;
import cn.rensatix.personal.module.detail.OrderDetailActivity;
import cn.rensatix.personal.module.project.adapter.ProjectBillAdapter;
import cn.rensatix.personal.module.project.adapter.TopProjectAdapter;
import cn.rensatix.personal.util.CollectionUtils;
import cn.rensatix.personal.widget.PieChartView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情
 */

public class ProjectDetailFragment extends BaseFragment<ProjectDetailPresenter> implements ProjectDetailView, View.OnClickListener {

    private ProjectBillAdapter billAdapter;
    /**
     * Set from the arguments in onCreate. When it is absent, no title is set and nothing is
     * loaded.
     */
    private Project project;
    private View emptyContainer;
    private LineChart lineChart;
    private TextView centerTitle;
    /**
     * showDetail replaces this list. The x-axis formatter reads the field each time it formats a
     * label, so it uses the latest list.
     */
    private List<ProjectDetail.PaymentMonthBean>  months = new ArrayList<>();
    private List<ProjectDetail.PmProductDTOSBean> products = new ArrayList<>();
    private RecyclerView recycleView;
    private PieChartView pieChart;
    private TopProjectAdapter topAdapter;
    private List<PieChartView.PieSlice> slices = new ArrayList<>();
    private RecyclerView bottomRecyclerView;

    /**
     * Y-axis ceiling is the largest monthly amount plus 30% headroom; for example, a peak of 10000
     * gives 13000. Starting from Long.MIN_VALUE lets negative months count too. It is only called
     * after months has been set to a non-empty list.
     */
    private long maxMonthlyAmount() {
        long max = Long.MIN_VALUE;
        for (ProjectDetail.PaymentMonthBean bean: months) {
            if (bean.getMoney() > max) {
                max = bean.getMoney();
            }
        }

        // The product is a double and is truncated back to a long.
        return (long) (max * 1.3);
    }

    private void setupLineChart() {
        lineChart.setDrawBorders(false);

        List<Entry> entries = new ArrayList<>();

        // Each month's x is its index in months; the axis formatter and MyMarkerView both rely on
        // this to map a point back to its month.
        for (int i=0;i<months.size(); i++) {
            ProjectDetail.PaymentMonthBean month = months.get(i);
            entries.add(new Entry(i, month.getMoney()));
        }

        // 创建set,并设置set的状态
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#E20F34"));
        dataSet.setLineWidth(1.6F);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawCircles(true);
        dataSet.setCircleRadius(2.0F);
        dataSet.setCircleColor(Color.parseColor("#E20F34"));
        dataSet.setCircleHoleColor(Color.parseColor("#E20F34"));
        dataSet.setCircleHoleRadius(3.0F);
        dataSet.setDrawFilled(true);
        // The area under the line is filled from a drawable rather than a flat color.
        dataSet.setFillDrawable(getResources().getDrawable(R.drawable.personal_project_red_shape));

        LineData lineData = new LineData(dataSet);
        // This text shows only while the chart has no data set.
        lineChart.setNoDataText("暂无数据");
        lineData.setDrawValues(false);

        // 对 X 轴进行配置
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 with one label per month keeps labels on whole indices, so the formatter's
        // int cast lands on a real month.
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(months.size(), false);
        xAxis.setAxisMinimum(0.0F);
        // The x range is exactly 0 to n-1, so no label falls outside the list.
        xAxis.setAxisMaximum((float) (months.size() - 1));
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
        xAxis.setTextColor(Color.parseColor("#181818"));
        xAxis.setTextSize(10.0F);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Casts the axis value back to a month index and returns that month's short label.
                return months.get((int) value).getMonthTwo();
            }
        });

        // 对 Y 轴进行配置
        YAxis axisLeft = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight(); //获取右边的轴线

        rightAxis.setEnabled(false);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGranularity(1f);
        axisLeft.setLabelCount(5,false);
        //设置y轴的最小值
        axisLeft.setAxisMinimum(0f);
        //设置y轴的最大值
        axisLeft.setAxisMaximum(maxMonthlyAmount());
        axisLeft.setAxisLineColor(Color.WHITE);
        axisLeft.setGridColor(Color.parseColor("#EEEEEE"));


        // Y labels are blanked, so only grid lines mark levels; exact amounts come from the
        // marker.
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });

        //去掉图表的描述
        lineChart.getLegend().setEnabled(false);

        Description description = new Description();
        description.setEnabled(false);

        lineChart.setDescription(description);

        // The marker receives the list just assigned to months, so its labels match the entries.
        MyMarkerView marker = new MyMarkerView(getContext(),months);
        lineChart.setMarker(marker);

        // Data is set last, after the axes and the marker are configured, and invalidate redraws
        // the chart.
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_project_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();

        ImageView backView = findView(R.id.iv_back);
        centerTitle= findView(R.id.tv_center);

        emptyContainer = findView(R.id.ll_empty_container); // 空内容容器
        lineChart = findView(R.id.line_chart);
        recycleView = findView(R.id.recycle_view);
        pieChart = findView(R.id.pie_chart_view);
        bottomRecyclerView = findView(R.id.bottom_recycle_view);
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        billAdapter = new ProjectBillAdapter(getActivity(),R.layout.personal_frag_project_detail_item,products);
        bottomRecyclerView.setAdapter(billAdapter);


        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        topAdapter = new TopProjectAdapter(getActivity(), R.layout.personal_project_top_item,slices);
        recycleView.setAdapter(topAdapter);

        // Without a project argument, the screen stays untitled and unloaded.
        if (project != null) {
            centerTitle.setText(project.getPmName());
            getPresenter().loadProjectDetail(project.getPmId());
        }

        backView.setOnClickListener(this);

        billAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes products, the same list the bill adapter displays.
                ProjectDetail.PmProductDTOSBean detail = products.get(position);
                startActivity(OrderDetailActivity.createIntent(getActivity(),detail.getOrderNo()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) { // 返回界面
            reopenSelf();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key matches the one BottomProjectAdapter puts in; the Project arrives as a
        // Serializable.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.project = (Project) bundle.getSerializable("PROJECT_INFO");
        }

    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLayoutId(R.layout.personal_top_bar);
        return config;

    }

    @Override
    protected ProjectDetailPresenter createPresenter() {
        return new ProjectDetailPresenter();
    }

    @Override
    public String getPageName() {
        return "项目详情";
    }

    @Override
    public void showDetail(ProjectDetail detail) {
        if (detail != null) {
            if (CollectionUtils.isEmpty(detail.getPmProductDTOS()) && CollectionUtils.isEmpty(detail.getPaymentCategories()) && CollectionUtils.isEmpty(detail.getPaymentMonth())) { // 当三个都为空时，说明无数据，显示空视图
                showViews(emptyContainer);
            } else {
                hideViews(emptyContainer);

                // The pie and legend are refreshed from the categories first; updatePie handles an
                // empty category list on its own.
                updatePie(detail);

                // The field is replaced before setupLineChart, which builds the entries and labels
                // from it.
                months = detail.getPaymentMonth();

                // Cleared and refilled in place because the bill adapter holds this list.
                products.clear();
                if (!CollectionUtils.isEmpty(detail.getPmProductDTOS())) {
                    products.addAll(detail.getPmProductDTOS());
                }
                billAdapter.notifyDataSetChanged();


                if (!CollectionUtils.isEmpty(detail.getPaymentMonth())) { // 设置折线图
                    setupLineChart();
                } else {
                    // No months: the old line goes, as its x labels would index the new list.
                    lineChart.clear();
                }
            }
        } else {
            // 展示空容器界面
            showViews(emptyContainer);
        }
    }

    /**
     * Builds pie slices from payment categories the same way ProjectFragment does for projects.
     * Six or more categories give four slices plus "其他", and fewer give one slice each. Example:
     * amounts 100 and 300 give a total of 400, with shares 0.25 and 0.75. An empty list leaves
     * slices empty and does not touch the pie.
     */
    private void updatePie(final ProjectDetail detail) {
        slices.clear();

        List<ProjectDetail.PaymentCategoriesBean> beans = detail.getPaymentCategories();
        if(!CollectionUtils.isEmpty(beans)){
            long categoryTotal = sumCategoryTotal(beans);
            if(beans.size() > 5){
                long others = sumOtherCategories(beans);

                for (int i=0;i<4 ;i++) {
                    ProjectDetail.PaymentCategoriesBean bean = beans.get(i);
                    // The money is cast to float before dividing, so shares are fractions. A zero
                    // total yields NaN or infinity, which is why the pie is only fed below when
                    // the total is non-zero.
                    float percentage = (float) bean.getMoney() / categoryTotal;

                    PieChartView.PieSlice pieSlice = new PieChartView.PieSlice(bean.getCategoryId() + "", percentage, pieColor(i), bean.getCategoryName());
                    slices.add(pieSlice);
                }

                float otherPercentage = others / (float) categoryTotal;
                PieChartView.PieSlice pieSlice = new PieChartView.PieSlice("其他",otherPercentage,pieColor(5),"其他");
                slices.add(pieSlice);

            } else{
                for (int i = 0; i < beans.size(); i++) {
                    ProjectDetail.PaymentCategoriesBean bean = beans.get(i);
                    float percentage = (float) bean.getMoney() / categoryTotal;

                    PieChartView.PieSlice pieSlice = new PieChartView.PieSlice(bean.getCategoryId() + "", percentage, pieColor(i), bean.getCategoryName());
                    slices.add(pieSlice);
                }
            }

            if (categoryTotal != 0) {
                pieChart.setPieDataList(slices);
            }
        }
        // Notified on every path, so the legend also empties when there are no categories.
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Sums categories from index 4 onward, the ones merged into "其他".
     */
    private long sumOtherCategories(List<ProjectDetail.PaymentCategoriesBean> beans) {

        long total = 0;

        if (!CollectionUtils.isEmpty(beans)) {
            for (int i=4;i<beans.size();i++) {
                total += beans.get(i).getMoney();
            }
        }

        return total;
    }

    /**
     * Total of all category amounts; an empty list gives 0.
     */
    private long sumCategoryTotal(List<ProjectDetail.PaymentCategoriesBean> beans) {
        long total = 0;

        if (!CollectionUtils.isEmpty(beans)) {
            for (ProjectDetail.PaymentCategoriesBean bean: beans) {
                total += bean.getMoney();
            }
        }

        return total;
    }


    /**
     * Index 4 and every higher index share the fifth color, including the "其他" slice at index 5.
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
            case 4:
                return R.color.personal_pie_five;
            default:
                return R.color.personal_pie_five;
        }
    }
}
