/*
 * Shows a product's detail images as a stack of full-width ImageViews. newInstance stores the URL
 * list in the arguments under "images". initViews reads it back and adds one ImageView per URL,
 * loaded by Glide with a default placeholder until each image arrives.
 */
package cn.rensatix.home.module.goods.detials;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.home.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.List;

/**
 * 描述     商品图片列表
 */
public class GoodsImageListFragment extends BaseFragment<IPresenter> {

    public static Fragment newInstance(List<String> imageList) {
        Fragment fragment = new GoodsImageListFragment();
        Bundle bundle = new Bundle();
        // The cast requires a List implementation that is Serializable, such as ArrayList; any
        // other list throws ClassCastException here.
        bundle.putSerializable("images", (Serializable) imageList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_goods_image_list;
    }


    @Override
    protected void initViews(){
        @SuppressWarnings("unchecked")
        List<String> images = (List<String>) getArguments().getSerializable("images");
        if (null == images) return;
        LinearLayout llContainer = findView(R.id.ll_image_container);
        // Clearing first keeps a repeated initViews from duplicating the images.
        llContainer.removeAllViews();
        for (String url : images){
            ImageView view = new ImageView(getContext());
            // Full width with wrapped height, so each image's height follows its loaded drawable.
            llContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestBuilder<Drawable> builder = Glide.with(activity).load(url);
            // The placeholder option is applied before into so it takes effect for this load.
            builder.apply(new RequestOptions().placeholder(R.mipmap.common_img_default));
            builder.into(view);
        }
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
