/*
 * Shows product banner images in a ViewPager, one Glide-loaded ImageView per URL, and keeps a row
 * of indicator images in a separate container in step with the current page. The constructor
 * registers the adapter as the pager's page-change listener and builds the indicators once. After
 * that, onPageSelected only flips the selected state of the existing indicator children by index.
 * With no URLs the pager still shows a single page holding the default image, and no indicators
 * appear for zero or one image.
 */
package cn.rensatix.home.module.goods.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.home.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class BannerPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

    private Context context;
    private List<String> imageUrls;
    private ViewGroup indicatorContainer;
    private ViewPager viewPager;

    public BannerPageAdapter(Context context, List<String> imageUrls, ViewGroup indicatorContainer, ViewPager viewPager) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.indicatorContainer = indicatorContainer;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        updateIndicators();
    }

    /**
     * Old indicators are removed first so a repeated call never stacks a second set. Indicators
     * exist only for two or more images, one 18×6 dp image per URL in list order, with the one at
     * the pager's current item marked selected.
     */
    private void updateIndicators(){
        indicatorContainer.removeAllViews();
        if (null == imageUrls || imageUrls.size() <= 1)
            return;
        int w = ScreenUtils.dpToPx(18);
        int h = ScreenUtils.dpToPx(6);
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            view.setImageResource(R.drawable.home_vpager_goods_indicator);
            if (i == viewPager.getCurrentItem())
                view.setSelected(true);
            indicatorContainer.addView(view, params);
        }
    }

    @Override
    public int getCount() {
        // Never reports zero pages: an empty or null list still gives one page, which
        // instantiateItem fills with the default image.
        if (null != imageUrls && imageUrls.size() > 0)
            return imageUrls.size();
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The fallback is reached only when the list is null or empty, where the single page at
        // position 0 has no URL.
        if (null != imageUrls && imageUrls.size() > position)
            Glide.with(context).load(imageUrls.get(position)).into(imageView);
        else
            imageView.setImageResource(R.mipmap.common_img_default);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView returned by instantiateItem, so the cast to View holds.
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Child i is the indicator for page i because updateIndicators adds them in URL order;
        // with no indicators the loop does nothing.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            indicatorContainer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
