/*
 * Category home screen: a list of top-level categories, a list of their children, a city label and
 * a search bar. Setting up the view asks the presenter for the tree, and the presenter's result
 * fills both lists through showCategories; group clicks then swap the child list. The city label
 * starts from the cached location and is then kept current by EventBus events for the first
 * location fix and for city changes, so the fragment registers in onCreate and unregisters in
 * onDestroy. Picking a city is a round trip to the city page using request code 1.
 */
package cn.rensatix.category.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.base.model.CityChangeEvent;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.base.model.FirstLocationEvent;
import cn.rensatix.base.location.LocationInfo;
import cn.rensatix.base.location.LocationManager;
import cn.rensatix.category.R;
import cn.rensatix.category.model.CategoryInfo;
import cn.rensatix.category.module.home.adapter.CategoryChildAdapter;
import cn.rensatix.category.module.home.adapter.CategoryGroupAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryHomeFragment extends BaseFragment<CategoryHomePresenter> implements
        CategoryHomeView, CategoryGroupAdapter.OnGroupClickListener,View.OnClickListener{

    /**
     * showCategories and onGroupSelected replace the data in both adapters; they never create new
     * adapters.
     */
    private CategoryGroupAdapter groupAdapter;
    private CategoryChildAdapter childAdapter;
    private TextView cityNameView;

    private void showCityName(String cityName) {
        cityNameView.setText(cityName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_frag_home;
    }





    @Override
    protected void initViews() {
        cityNameView = findView(R.id.tv_city_name);
        cityNameView.setOnClickListener(this);
        RecyclerView rvGroup = findView(R.id.rv_group);
        RecyclerView rvChild = findView(R.id.rv_child);
        rvGroup.setLayoutManager(new LinearLayoutManager(activity));
        rvChild.setLayoutManager(new LinearLayoutManager(activity));
        groupAdapter = new CategoryGroupAdapter();
        childAdapter = new CategoryChildAdapter(getContext());
        rvGroup.setAdapter(groupAdapter);
        rvChild.setAdapter(childAdapter);
        groupAdapter.setOnGroupClickListener(this);
        findView(R.id.ll_search).setOnClickListener(this);
        // The request is made only after both adapters exist, because its result is handed
        // straight to them.
        getPresenter().requestCategories();
        //如果有定位信息，就直接显示
        LocationInfo locationInfo = LocationManager.getInstance().getLocation(getContext());
        // If no location is cached yet, the label is not set here and waits for onFirstLocation.
        if (locationInfo != null) {
            showCityName(locationInfo.getAddress());
        }
    }

    @Override
    public void showCategories(List<CategoryInfo> categories) {
        // A null or empty list leaves both lists as they were. Otherwise, the child list defaults
        // to the first group's children.
        if (categories!=null && categories.size()>0){
            groupAdapter.setData(categories);
            childAdapter.setData(categories.get(0).getChild());
        }
    }

    @Override
    public void onGroupSelected(List<CategoryInfo> children) {
        childAdapter.setData(children);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one used in onClick to open the city page.
        if (requestCode == 1) {
            if (data != null) {
                CityInfo cityInfo = (CityInfo) data.getSerializableExtra("city");
                if (cityInfo != null) {
                    // The city is stored in LocationManager and then broadcast. This fragment is
                    // also registered, so its own onCityChange updates the label.
                    LocationManager.getInstance().setCityInfo(cityInfo);
                    EventBus.getDefault().post(new CityChangeEvent(cityInfo));
                }
            }
        }
    }


    @Override
    protected CategoryHomePresenter createPresenter() {
        return new CategoryHomePresenterImpl();
    }



    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLayoutId(R.layout.category_title_home);
        return config;
    }


    /**
     * 城市修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(CityChangeEvent cityChangeEvent) {
        // Shows the chosen city's name, whereas the cached-location path and onFirstLocation show
        // a location address.
        showCityName(cityChangeEvent.getCityInfo().getCityName());
    }

    /**
     * 首次定位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstLocation(FirstLocationEvent locationEvent) {
        showCityName(locationEvent.getLocationInfo().getAddress());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers to the two @Subscribe methods only while this registration is in
        // place. onDestroy removes it so the bus stops holding the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "分类首页";
    }


    @Override
    public void onClick(View v) {

        // One listener serves both the search bar and the city label, branching on the view id.
        if (v.getId() == R.id.ll_search){
            Postcard card = ARouter.getInstance().build("/home/search");
            // Opens the search page with its history section shown.
            card.withBoolean("isShowHistory",true);
            card.navigation();
        }else if(v.getId() == R.id.tv_city_name){
            // Opens the city page for a result with request code 1, the code onActivityResult
            // checks.
            ARouter.getInstance().build("/home/city").navigation(activity,1);
        }
    }
}
