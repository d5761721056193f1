/*
 * Binds each product row inside a store's nested cart list: image, title, variant name, formatted
 * price, quantity and check box. The adapter's data is the store's own item list, so the selection
 * flags set here are the same objects CompanyAdapter reads and writes. The plus and minus buttons
 * change nothing locally; they post a ChangeCount carrying the requested new quantity for a
 * subscriber to act on. Checking a product recomputes whether every product in the store is
 * checked and pushes that result to the store model and its check box.
 */
package cn.rensatix.cart.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.utils.CollectionUtils;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.cart.R;
import cn.rensatix.cart.transform.RoundedCorners;
import cn.rensatix.cart.module.model.CartInfoModel;
import cn.rensatix.cart.module.model.ChangeCount;
import cn.rensatix.cart.module.model.Product;
import cn.rensatix.cart.module.model.SelectStatusChange;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ProductAdapter extends CommonAdapter<Product> {


    private Context context;
    /**
     * This is the store-level check box from the enclosing store row. It is updated whenever a
     * product click changes the all-checked result.
     */
    private ImageView companySelectView;
    private CartInfoModel cartInfo;
    /**
     * Built once per adapter and reused for every image load: center-crop first, then rounded
     * corners.
     */
    private MultiTransformation<Bitmap> imageTransformation;
    public ProductAdapter(Context context,ImageView companySelectView, int layoutId, CartInfoModel cartInfo) {
        super(context, layoutId, cartInfo.getItemList());
        this.cartInfo = cartInfo;
        this.context = context;
        this.companySelectView = companySelectView;
        // The corner radius is 8dp, converted to pixels for the current screen.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.dpToPx(8.0F), 0);
        imageTransformation =  new MultiTransformation<Bitmap>(new CenterCrop(), roundedCorners);
    }

    @Override
    protected void convert(ViewHolder holder, final Product product, int position) {
        // Every value shown in the row except the check state comes from this nested summary.
        final Product.GoodsSummary goodsSummary = product.getGoodsSummary();
        View mLlItemContainer = holder.getView(R.id.ll_item_container);
        final ImageView mImageSelecter = holder.getView(R.id.iv_product_select);
        ImageView mIvProductIcon = holder.getView(R.id.iv_product_icon);
        TextView mTvProductTitle = holder.getView(R.id.tv_product_title);
        TextView mTvProductChoose = holder.getView(R.id.tv_product_choose);
        TextView mTvProductPrice = holder.getView(R.id.tv_product_price);
        View mFlCutContainer = holder.getView(R.id.fl_cut_container);
        TextView mEtCount = holder.getView(R.id.et_count);
        View mFlAddContainer = holder.getView(R.id.fl_add_container);

        // Only the first URL in the image array is loaded. When isArrayEmpty reports no images,
        // the default image is set instead, which also replaces a recycled row's picture.
        if (!CollectionUtils.isArrayEmpty(goodsSummary.getSkuImage())) {
            RequestOptions options = RequestOptions.bitmapTransform(imageTransformation);
            options.placeholder(cn.rensatix.base.R.mipmap.common_img_default);
            options.error(cn.rensatix.base.R.mipmap.common_img_default);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(goodsSummary.getSkuImage()[0]);
            requestBuilder.apply(options);
            requestBuilder.into(mIvProductIcon);
        } else {
            mIvProductIcon.setImageResource(cn.rensatix.base.R.mipmap.common_img_default);
        }
        mTvProductTitle.setText(goodsSummary.getSpuName());
        try {
            // Prefixes the fullwidth yuan sign to the formatted sale price; the int price is
            // turned into a string before formatting. If formatting throws, the stack trace is
            // printed and the text view keeps its previous text.
            mTvProductPrice.setText("\uffe5" + MoneyUtils.formatYuan("" + goodsSummary.getSalePrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEtCount.setText("" + goodsSummary.getNum());
        mTvProductChoose.setText(goodsSummary.getSkuName());
        mImageSelecter.setSelected(product.isSelected());
        mFlAddContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeCount changeCount = new ChangeCount();
                changeCount.setCartId(product.getCartId());
                // Requests one more than the bound quantity; for example, a count of 3 posts 4.
                // The shown count changes only after a subscriber updates the data and the row is
                // bound again.
                changeCount.setNum(goodsSummary.getNum() + 1);
                changeCount.setProductId(goodsSummary.getSkuId());
                EventBus.getDefault().post(changeCount);
            }
        });

        mFlCutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeCount changeCount = new ChangeCount();
                changeCount.setCartId(product.getCartId());
                // Requests one less than the bound quantity; for example, 1 posts 0. No lower
                // bound is applied here, so the subscriber receives whatever value results.
                changeCount.setNum(goodsSummary.getNum() - 1);
                changeCount.setProductId(goodsSummary.getSkuId());
                EventBus.getDefault().post(changeCount);
            }
        });

        mImageSelecter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the model flag rather than the view. It then updates the view, the
                // product, the store flag and the store check box in that order, and only then
                // announces the change.
                boolean state = !product.isSelected();
                mImageSelecter.setSelected(state);
                product.setSelected(state);
                // The store is marked checked only when every product in this list is checked.
                cartInfo.setSelected(isAllSelected());
                companySelectView.setSelected(cartInfo.isSelected());
                EventBus.getDefault().post(new SelectStatusChange());
            }
        });

        mLlItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product.getGoodsSummary() != null) {
                    // Opens the goods details page through ARouter, passing the product's spuId as
                    // a string.
                    Postcard card = ARouter.getInstance().build("/home/goodsDetails");
                    card.withString("spuId", "" + product.getGoodsSummary().getSpuId());
                    card.navigation();
                }
            }
        });
    }


    /**
     * Returns true only for a non-empty list whose items are all checked. A null or empty list
     * yields false, so a store with no products never reads as all checked.
     */
    private boolean isAllSelected() {
        List<Product> list = this.mDatas;
        if (list != null && list.size() > 0) {
            for (Product product : mDatas) {
                if (!product.isSelected()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
