/*
 * Feeds a ViewPager with rounded image pages, one per ad, and keeps a row of indicator views in
 * step with the selected page. The constructor registers the adapter as the pager's own
 * page-change listener and then builds the indicators, so onPageSelected later toggles the same
 * children that setupIndicators created. Tapping a page routes to that ad's link URL. A null or
 * empty list still yields one page showing the default image, with no indicators.
 */
package cn.rensatix.home.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rensatix.base.router.RouteRequest;
import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.base.view.RadiusImageView;
import cn.rensatix.home.R;
import cn.rensatix.home.model.AdInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class AdPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private Context context;
    private List<AdInfo> ads;
    private ViewGroup indicatorContainer;
    private ViewPager viewPager;

    public AdPageAdapter(Context context, List<AdInfo> ads, ViewGroup indicatorContainer, ViewPager viewPager) {
        this.context = context;
        this.ads = ads;
        this.indicatorContainer = indicatorContainer;
        this.viewPager = viewPager;
        // Registered before setupIndicators runs, so later selection changes reach onPageSelected;
        // setupIndicators reads the pager's current item to mark the first selected indicator.
        viewPager.addOnPageChangeListener(this);
        setupIndicators();
    }

    @Override
    public int getCount() {
        // Never reports zero: an empty or null list gives one placeholder page, which
        // instantiateItem fills with the default image because its bounds check fails.
        if (ads == null || ads.size() <= 0) {
            return 1;
        } else {
            return ads.size();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough and destroyItem can cast the key back to a View.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        RadiusImageView imageView = new RadiusImageView(context);
        imageView.setRadiusAll(ScreenUtils.dpToPx(8.0F));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (ads != null && ads.size() > position) {
            RequestBuilder<Drawable> builder = Glide.with(context).load(ads.get(position).getImage());
            builder.apply(GlideOptions.getDefaultOptions());
            builder.into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the page is built, and the ad is looked up in
                    // the shared list at click time.
                    RouteRequest.navigate(ads.get(position).getLinkUrl());
                }
            });
        } else {
            imageView.setImageResource(R.mipmap.common_img_default);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: with three indicators and position 2, children 0 and 1 are deselected and child
        // 2 is selected. With one ad or fewer there are no indicators and the loop does nothing.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            indicatorContainer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setupIndicators() {
        // Cleared first so a rebuild never adds a second set of indicators.
        indicatorContainer.removeAllViews();
        // A single ad gets no indicator row, since there is nothing to page between.
        if (ads == null || ads.size() <= 1) {
            return;
        }
        final int INDICATOR_WIDTH = ScreenUtils.dpToPx(18.0F);
        final int INDICATOR_HEIGHT = ScreenUtils.dpToPx(4.0F);
        for (int i = 0; i < ads.size(); i++) {
            ImageView indicator = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(INDICATOR_WIDTH, INDICATOR_HEIGHT);
            indicator.setImageResource(R.drawable.home_vpager_indicator);
            // Only the indicator at the pager's current item starts selected; the others keep the
            // drawable's default state.
            if (i == viewPager.getCurrentItem()) {
                indicator.setSelected(true);
            }
            indicatorContainer.addView(indicator, params);
        }
    }
}
