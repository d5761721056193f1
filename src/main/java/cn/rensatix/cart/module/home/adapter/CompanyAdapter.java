/*
 * Binds one cart row per store: its check box, name and logo, plus a nested list of that store's
 * products driven by a new ProductAdapter. The store row and the product rows share the same
 * CartInfoModel and Product objects. A click on either kind of check box changes those objects
 * directly and then posts a SelectStatusChange on EventBus, so a subscriber can recompute
 * cart-wide state. Tapping the store name routes to the store details page, keyed by the store id.
 */
package cn.rensatix.cart.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.router.RouteRequest;
import cn.rensatix.cart.R;
import cn.rensatix.cart.module.model.CartInfoModel;
import cn.rensatix.cart.module.model.Product;
import cn.rensatix.cart.module.model.SelectStatusChange;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CompanyAdapter extends CommonAdapter<CartInfoModel>{


    private Context context;
    public CompanyAdapter(Context context, int layoutId, List<CartInfoModel> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final CartInfoModel cartInfo, int position) {
        final ImageView selectView = holder.getView(R.id.iv_company_select);
        ImageView logoView = holder.getView(R.id.iv_company_logo);
        final TextView nameView = holder.getView(R.id.tv_company_name);
        RecyclerView recyclerView = holder.getView(R.id.recycle_view);
        selectView.setSelected(cartInfo.isSelected());
        nameView.setText(cartInfo.getStoreName());
        if (!TextUtils.isEmpty(cartInfo.getStoreLogo())) {
            Glide.with(context).load(cartInfo.getStoreLogo()).into(logoView);
        } else {
            // Clears the logo when there is no URL, so a recycled holder does not keep showing the
            // previous store's image.
            logoView.setImageResource(0);
        }
        // A layout manager and a ProductAdapter are created on every bind. The product adapter
        // receives this store's check box so that a product click can refresh it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final ProductAdapter productAdapter = new ProductAdapter(context, selectView, R.layout.cart_product_item, cartInfo);
        recyclerView.setAdapter(productAdapter);
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean state = !v.isSelected();
                List<Product> list = cartInfo.getItemList();
                if (list != null && list.size() > 0) {
                    for (Product product : list) {
                        product.setSelected(state);
                    }
                }
                cartInfo.setSelected(state);
                selectView.setSelected(state);
                productAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new SelectStatusChange());
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteRequest request = RouteRequest.parse("/home/shopDetails");
                // The int id is turned into a string by concatenation; for example, 42 becomes
                // "42".
                request.addParam("storeId", "" + cartInfo.getStoreId());
                request.go();
            }
        });

    }

}
