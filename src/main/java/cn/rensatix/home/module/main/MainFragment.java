/*
 * Builds the app's four-tab root screen: four pages fetched from router services fill a ViewPager,
 * and a RadioGroup of tab buttons stays in step with it in both directions. When the fragment is
 * created it checks the coarse location permission, asking at most once as recorded in AppPrefs.
 * Once a location arrives, it stores a CityInfo in LocationManager and posts a FirstLocationEvent
 * on EventBus. The page list is shared by the adapter and onActivityResult, and initPages must run
 * before the ViewPager is given its adapter.
 */
package cn.rensatix.home.module.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.base.router.CartFragmentProvider;
import cn.rensatix.base.router.PersonalFragmentProvider;
import cn.rensatix.base.router.RouterServiceFactory;
import cn.rensatix.base.router.CategoryFragmentProvider;
import cn.rensatix.base.router.HomeFragmentProvider;
import cn.rensatix.base.location.LocationInfo;
import cn.rensatix.base.location.LocationListener;
import cn.rensatix.base.location.LocationManager;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.base.model.FirstLocationEvent;
import cn.rensatix.home.R;
import cn.rensatix.home.util.AppPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment<IPresenter>
        implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private RadioButton tabHome;
    private RadioButton tabCategory;
    private RadioButton tabCart;
    private RadioButton tabPersonal;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Page order is 0 home, 1 category, 2 cart, 3 personal; onCheckedChanged and onPageSelected
     * rely on these indexes.
     */
    private List<Fragment> pages;

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_main;
    }

    @Override
    public boolean shouldShowTitle() {
        return false;
    }

    // Asks for the location permission only once; locates right away when it is already granted.
    private void initLocation() {
        String[] deniedPermissions = filterDeniedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // An empty array means the permission is already held, so the code skips straight to
        // locating.
        if (deniedPermissions.length > 0) {
            if (!AppPrefs.isPermissionRequested(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Request code 0 is not checked later; onRequestPermissionsResult looks only at
                // the first grant result.
                ActivityCompat.requestPermissions(getActivity(), deniedPermissions, 0);
                // Marked as requested right after asking, whatever the user answers, so this
                // dialog is not shown again from here.
                AppPrefs.setPermissionRequested(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
                return;
            }
            // Denied and already asked once: return without locating, so this fragment requests no
            // location.
            return;
        }
        requestCityLocation();
    }

    private void initPages() {
        // Each provider is looked up by its router path; a null provider would throw on
        // getFragment below.
        HomeFragmentProvider homeProvider = RouterServiceFactory.getService(HomeFragmentProvider.class
                , "/home/service");
        CategoryFragmentProvider categoryProvider = RouterServiceFactory.getService(CategoryFragmentProvider.class
                , "/category/service");
        CartFragmentProvider cartProvider = RouterServiceFactory.getService(CartFragmentProvider.class
                , "/cart/service");
        PersonalFragmentProvider personalProvider = RouterServiceFactory.getService(PersonalFragmentProvider.class
                , "/personal/service");
        pages = new ArrayList<>();
        pages.add(homeProvider.getFragment());
        pages.add(categoryProvider.getFragment());
        pages.add(cartProvider.getFragment());
        pages.add(personalProvider.getFragment());
        // Serves the same four fragment instances held in pages rather than creating new ones.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }
        };
    }

    private void requestCityLocation() {
        LocationManager.getInstance().requestLocation(activity.getApplicationContext()
                , new LocationListener() {

                    @Override
                    public void onLocationUpdated(LocationInfo locationInfo) {
                        // The location's address becomes the city name and its city field the city
                        // code. The CityInfo is stored in LocationManager before the event is
                        // posted, so subscribers can read it from there.
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.setCityName(locationInfo.getAddress());
                        cityInfo.setCityCode(locationInfo.getCity());
                        LocationManager.getInstance().setCityInfo(cityInfo);
                        EventBus.getDefault().post(new FirstLocationEvent(locationInfo));
                    }

                    // Errors are ignored: no city is stored and no event is posted.
                    @Override
                    public void onLocationError(int reason, String errorMsg) {
                    }
                });
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(),
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void initViews() {
        // The app's root screen: a swipe must not close it.
        setActivitySideslipProhibited(true);
        // Must precede setAdapter below, which reads the pagerAdapter built here.
        initPages();
        viewPager = findView(R.id.id_viewpager);
        // With four pages, a limit of 4 keeps every page loaded while any one is shown, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        tabHome = findView(R.id.rb_tab_home);
        tabCategory = findView(R.id.rb_tab_category);
        tabCart = findView(R.id.rb_tab_cart);
        tabPersonal = findView(R.id.rb_tab_personal);
        RadioGroup tabGroup = findView(R.id.rg_tab);
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the page currently shown receives the result, and the super method is not called.
        pages.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Three ids map to pages 0 to 2, and any other id, including the personal tab, selects
        // page 3. Passing false switches pages without a scroll animation.
        if (checkedId == R.id.rb_tab_home) {
            viewPager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_tab_category) {
            viewPager.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_tab_cart) {
            viewPager.setCurrentItem(2, false);
        } else {
            viewPager.setCurrentItem(3, false);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs from onCreate, before the views exist, so the permission request or location lookup
        // starts as soon as the fragment is created.
        initLocation();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step after a swipe. Checking a button fires onCheckedChanged, which
        // selects the page already shown. Any position above 2 checks the personal tab.
        if (position == 0) {
            tabHome.setChecked(true);
        } else if (position == 1) {
            tabCategory.setChecked(true);
        } else if (position == 2) {
            tabCart.setChecked(true);
        } else {
            tabPersonal.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Locates only when the first result is a grant; a denial or an empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestCityLocation();
        }
    }

    /**
     * Returns, in order, those given permissions that are not yet granted, or an empty array when
     * all are held.
     */
    private String[] filterDeniedPermissions(String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermission(p)) {
                deniedPermissions.add(p);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }
}
