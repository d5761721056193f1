/*
 * Shows a paged list of bill entries that can be filtered by month and by project, with a
 * drop-down project panel. Shared fields hold the current filter (startTime, endTime and
 * selectedProject, where 0 or null means no filter) and pageNo, the last page shown. Every filter
 * change resets pageNo to 1, clears the no-more-data flag and asks BillDetailPresenterImpl for a
 * fresh first page. The presenter answers through showDetails, showProjects and finishRefreshing,
 * and showDetails decides between replacing and appending, adds month headers and toggles the
 * empty view. The project panel opens and closes only through animateProductInfo.
 */
package cn.rensatix.personal.module.bill.detail;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.base.utils.CollectionUtils;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.BillDetail;
import cn.rensatix.personal.model.Project;
import cn.rensatix.personal.module.bill.detail.adapter.DetailAdapter;
import cn.rensatix.personal.module.bill.detail.adapter.ProjectAdapter;
import cn.rensatix.personal.module.bill.detail.adapter.YearMonthPickerDialog;
import cn.rensatix.personal.util.DateUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillDetailFragment extends BaseFragment<BillDetailPresenterImpl> implements BillDetailView, View.OnClickListener, OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private TextView timeInfoView;
    private TextView projectInfoView;
    private RecyclerView productRecycleView;
    private RecyclerView recycleView;
    private TextView productNameView;
    private DetailAdapter detailAdapter;
    private ProjectAdapter projectAdapter;
    private LinearLayout productInfoLayout;

    /**
     * These lists are shared with the adapters by reference. They are cleared and refilled in
     * place, followed by notifyDataSetChanged, and are never replaced.
     */
    private List<Project> projects = new ArrayList<>();
    private List<BillDetail> details = new ArrayList<>();
    /**
     * Year-month tags that already have a header in the current list. It is cleared only when the
     * list is replaced, so headers are not repeated across appended pages.
     */
    private HashMap<String,String> shownTimes = new HashMap<>();
    private YearMonthPickerDialog timePicker;

    /**
     * Project filter. Null means all projects and is sent as pmId 0, which the presenter leaves
     * out of the request.
     */
    private Project selectedProject;
    private View emptyContainer;
    private ImageView timeStatusView;
    private ImageView projectStatusView;
    /**
     * Month filter bounds, 0 until a month is picked. The presenter omits zero values, so 0 means
     * no time filter.
     */
    private long startTime;
    private long endTime;
    /**
     * Last page number successfully shown. Load-more asks for pageNo + 1, and only showDetails
     * advances it.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_bill_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout = findView(R.id.smartRefreshLayout);
        emptyContainer = findView(R.id.ll_empty_container);

        View ivBack = findView(R.id.iv_back);
        TextView tvCenter = findView(R.id.tv_center);
        timeInfoView = findView(R.id.tv_time_info);
        timeStatusView = findView(R.id.iv_time_status);
        projectInfoView = findView(R.id.tv_project_info);
        projectStatusView = findView(R.id.iv_project_status);
        productRecycleView = findView(R.id.product_recycle_view);
        productInfoLayout = findView(R.id.ll_product_info);
        recycleView = findView(R.id.recycle_view);
        productNameView = findView(R.id.tv_product_name);

        productRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each adapter gets the list itself, so later in-place changes appear after
        // notifyDataSetChanged.
        detailAdapter = new DetailAdapter(getContext(), R.layout.personal_frag_bill_detail_item, details);
        projectAdapter = new ProjectAdapter(getContext(), R.layout.personal_frag_bill_product_item, projects);
        tvCenter.setText("账单明细");
        recycleView.setAdapter(detailAdapter);
        productRecycleView.setAdapter(projectAdapter);

        projectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Any exception here, such as one from a stale position, is only printed, and the
                // steps before it stay applied.
                try {
                    // The previous project is unflagged first so that only one row is marked as
                    // selected.
                    if (selectedProject != null) {
                        selectedProject.setSelected(false);
                    }
                    //选择项目时重置页面
                    selectedProject = projects.get(position);
                    selectedProject.setSelected(true);
                    // A new project starts a new list: back to page 1, with load-more re-enabled
                    // before the replacing request.
                    pageNo =1;
                    refreshLayout.setNoMoreData(false);
                    getPresenter().loadDetails(pageNo,startTime,endTime,selectedProject.getPmId(),false);

                    // Closes the panel by sliding its top margin from 0 to -232dp.
                    animateProductInfo(0, -ScreenUtils.dpToPx(232), false);
                    projectAdapter.notifyDataSetChanged();

                    projectInfoView.setText(selectedProject.getPmName());
                    projectInfoView.setSelected(true);
                    projectStatusView.setImageResource(R.drawable.personal_detail_arrow_selected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        ivBack.setOnClickListener(this);
        timeInfoView.setOnClickListener(this);
        projectInfoView.setOnClickListener(this);
        productNameView.setOnClickListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        //列表滚动时收起项目选择
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the entry list closes an open project panel. The visibility check
                // stops a closed panel from being made visible and animated shut again.
                if(productInfoLayout.getVisibility() == View.VISIBLE){
                    animateProductInfo(0, -ScreenUtils.dpToPx(232), false);
                }
            }
        });

        // The first load runs unfiltered: startTime and endTime are 0, and selectedProject is
        // still null, so pmId is 0. The project list is fetched by a separate request.
        getPresenter().loadDetails(pageNo,startTime,endTime,selectedProject == null ? 0 :selectedProject.getPmId(),false);
        getPresenter().loadProjects();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            reopenSelf();
        } else if (v.getId() == R.id.tv_project_info) {
            // The panel toggles on its current visibility: opening slides the top margin from
            // -232dp to 0, and closing reverses it.
            if (productInfoLayout.getVisibility() == View.VISIBLE) {
                animateProductInfo(0, -ScreenUtils.dpToPx(232), false);
            } else {
                animateProductInfo(-ScreenUtils.dpToPx(232), 0, true);
            }
        } else if (v.getId() == R.id.tv_time_info) {
            // The picker is built once and reused, so its listener keeps writing into this
            // fragment's fields.
            if (timePicker == null) {
                timePicker = new YearMonthPickerDialog(getActivity(), new YearMonthPickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(long timestamp) {
                        //选择年月
                        String yearMonth = DateUtils.formatYearMonth(timestamp);
                        timeInfoView.setText(yearMonth);
                        timeInfoView.setSelected(true);
                        // The picked timestamp becomes the bounds of its month, and the list
                        // restarts from page 1 with the current project filter.
                        startTime = DateUtils.startOfMonth(timestamp);
                        endTime = DateUtils.endOfMonth(timestamp);
                        pageNo = 1;
                        refreshLayout.setNoMoreData(false);
                        timeStatusView.setImageResource(R.drawable.personal_detail_arrow_selected);
                        getPresenter().loadDetails(pageNo,startTime,endTime,selectedProject == null ? 0 : selectedProject.getPmId(),false);
                    }
                });
            }
            timePicker.show();
        } else if (v.getId() == R.id.tv_product_name) {
            // Clearing the project filter unflags the row, resets the label style and arrow, and
            // drops selectedProject.
            if (selectedProject != null) {
                selectedProject.setSelected(false);
                projectAdapter.notifyDataSetChanged();
                selectedProject = null;
                projectInfoView.setSelected(false);
                projectStatusView.setImageResource(R.drawable.personal_detail_arrow);
            }
            projectInfoView.setText("选择项目");
            animateProductInfo(0, -ScreenUtils.dpToPx(232), false);
            //选择全部时，要重置页面，切不去除年月筛选
            pageNo =1;
            refreshLayout.setNoMoreData(false);
            // selectedProject is always null by this line, so the request carries pmId 0.
            getPresenter().loadDetails(pageNo, startTime, endTime, selectedProject == null ? 0 : selectedProject.getPmId(), false);
        }
    }

    @Override
    public void finishRefreshing(){
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLayoutId(R.layout.personal_top_bar);
        return config;
    }

    @Override
    public void showProjects(List<Project> list) {
        // Refilled in place because projectAdapter holds this same list.
        projects.clear();
        projects.addAll(list);
        projectAdapter.notifyDataSetChanged();
    }

    @Override
    protected BillDetailPresenterImpl createPresenter() {
        return new BillDetailPresenterImpl();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 with the current filters, and showDetails then replaces
        // the list.
        pageNo = 1;
        getPresenter().loadDetails(pageNo,startTime,endTime,selectedProject == null ? 0 : selectedProject.getPmId(),false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page without changing pageNo. showDetails increments pageNo only on
        // success, so a failed load-more retries the same page.
        getPresenter().loadDetails(pageNo + 1,startTime,endTime,selectedProject == null ? 0 : selectedProject.getPmId(),true);
    }

    @Override
    public void showDetails(List<BillDetail> list,boolean isLoadMore) {
        // Load-more appends and advances pageNo. A fresh load replaces the list and forgets the
        // month headers already shown.
        if (isLoadMore) {
            pageNo+=1;
            details.addAll(list);
            refreshLayout.finishLoadMore();
        } else {
            details.clear();
            details.addAll(list);
            shownTimes.clear();
            refreshLayout.finishRefresh();
        }
        // A page shorter than the 20 entries the presenter requests is the last one. For example,
        // 15 entries or an empty page stop further load-more, while exactly 20 leaves it on.
        if(CollectionUtils.isEmpty(list) || list.size() < 20){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // Visibility depends on the whole accumulated list, so an empty extra page keeps earlier
        // entries on screen.
        if(!CollectionUtils.isEmpty(details)){
            // Only the new entries are tagged; earlier ones keep their headers. The first entry of
            // a year-month gets its month as showTime and is recorded, and later entries of that
            // month get null. For example, three entries from one month put a header on the first
            // only.
            for (BillDetail detail : list) {
                String timeTag = DateUtils.formatYearMonth(detail.getPayTime());
                String showTimeTag = DateUtils.formatMonth(detail.getPayTime());
                if (shownTimes.get(timeTag) == null) {
                    detail.setShowTime(showTimeTag);
                    shownTimes.put(timeTag,showTimeTag);
                } else{
                    detail.setShowTime(null);
                }
            }
            //有数据才显示refreshLayout
            hideViews(emptyContainer);
            showViews(refreshLayout);
        } else {
            showViews(emptyContainer);
            hideViews(refreshLayout);
        }

        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return "账单明细";
    }

    //通过改变顶部边距展开或收起项目列表
    private void animateProductInfo(int start, int end, boolean isOpen) {
        // The panel is made visible first so that a closing run can be seen; the end listener
        // decides the final visibility.
        productInfoLayout.setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) productInfoLayout.getLayoutParams();
                // Each frame writes the animated value into the top margin and reapplies the
                // params so the layout updates.
                params.topMargin = (int) animation.getAnimatedValue();
                productInfoLayout.setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On open, the arrow turns -180 degrees and the panel stays visible. On close, the
                // arrow resets and the panel becomes GONE so it takes no space.
                if (isOpen) {
                    projectStatusView.setRotation(-180);
                    productInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    projectStatusView.setRotation(0);
                    productInfoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(250);
        valueAnimator.start();
    }

}
