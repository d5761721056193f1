/*
 * Bottom sheet that lets the user pick one SKU by its specs and choose a purchase count.
 * SpecListAdapter reports each selection change to onSelectionChanged, which stores the matching
 * SKUs and the spec text, caps the count by their total stock, and shows the price and image of
 * the first match. The add, remove and confirm clicks then work from that stored state. Confirm
 * passes the single matching SKU, the spec text, the count and the operator given to
 * showWithOperator to the listener, then dismisses the dialog.
 */
package cn.rensatix.home.module.goods.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rensatix.base.dialog.BottomDialog;
import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.GoodsInfo;
import cn.rensatix.home.module.goods.adapter.SpecListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SelectSpecDialog extends BottomDialog implements
        SpecListAdapter.SpecSelectionListener, View.OnClickListener {

    private ImageView skuImage;
    private TextView priceUnitView;
    private TextView priceView;
    private TextView stockView;
    private TextView selectedSpecView;
    private RecyclerView specList;
    private SpecListAdapter specAdapter;

    private TextView numView;
    private List<GoodsInfo.Sku> skuList;
    private SpecSelectListener listener;
    /**
     * Upper limit for the count, equal to the total stock of the current matching SKUs; it stays 0
     * until a selection reports at least one SKU, so the add button does nothing before then.
     */
    private int maxNum;
    private int operator;
    private List<GoodsInfo.Sku> matchingSkus;
    /**
     * Chosen attribute value names joined by " | ", or empty when nothing is chosen; confirm
     * requires it to be non-empty.
     */
    private String selectedSpecText;

    public SelectSpecDialog(@NonNull Context context, List<GoodsInfo.Sku> skuList, SpecSelectListener listener) {
        super(context);
        this.skuList = skuList;
        this.listener = listener;
    }

    private void setNum(int num) {
        numView.setText(String.valueOf(num));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        skuImage = findViewById(R.id.iv_sku_image);
        priceUnitView = findViewById(R.id.tv_sku_price_unit);
        priceView = findViewById(R.id.tv_sku_price);
        stockView = findViewById(R.id.tv_sku_stock);
        selectedSpecView = findViewById(R.id.tv_sku_select_spec);
        specList = findViewById(R.id.rv_spec_list);
        numView = findViewById(R.id.tv_goods_num);
        findViewById(R.id.tv_goods_delete).setOnClickListener(this);
        findViewById(R.id.tv_goods_add).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The adapter gets the full SKU list and calls back into this dialog on every selection
        // change.
        specAdapter = new SpecListAdapter(skuList, this);
        specList.setLayoutManager(new LinearLayoutManager(getContext()));
        specList.setAdapter(specAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_dialog_select_spec;
    }

    @Override
    public void onSelectionChanged(List<GoodsInfo.Sku> skus, Map<String, GoodsInfo.Sku.SpecsBean> specInfo) {
        matchingSkus = skus;
        selectedSpecText = "";
        Collection<GoodsInfo.Sku.SpecsBean> values = specInfo.values();
        // Joins the value names in the map's iteration order, so Red then XL gives "Red | XL"; the
        // separator is added only once the text is non-empty.
        for (GoodsInfo.Sku.SpecsBean s : values) {
            if (TextUtils.isEmpty(selectedSpecText)) {
                selectedSpecText += s.getAttrValueName();
            } else {
                selectedSpecText += " | " + s.getAttrValueName();
            }
        }

        if (TextUtils.isEmpty(selectedSpecText)) {
            selectedSpecView.setText("请选择规格");
        } else {
            selectedSpecView.setText("已选：" + selectedSpecText);
        }
        // With no matching SKU, the stock, price, image and maxNum keep their previous values.
        if (skus.size() > 0) {
            GoodsInfo.Sku sku = skus.get(0);
            //计算总库存
            int stock = 0;
            for (GoodsInfo.Sku s : skus) {
                stock += s.getStock();
            }
            // For example, two matching SKUs with stock 3 and 5 give maxNum 8, so a shown count of
            // 10 is cut to 8; a total of 0 sets the count to 0.
            maxNum = stock;
            if (getNum() > maxNum) {
                setNum(maxNum);
            }
            stockView.setText("库存：" + stock);
            priceUnitView.setText("¥");
            // Price and image come from the first matching SKU only, even when several match.
            priceView.setText(MoneyUtils.formatCents(sku.getSalePrice()));
            // Falls back to an empty URL when the SKU has no images; the Glide request is still
            // issued with the default options.
            String imageUrl = "";
            if (sku.getSkuImage() != null && sku.getSkuImage().size() > 0) {
                imageUrl = sku.getSkuImage().get(0);
            }

            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(imageUrl);
            requestBuilder.apply(GlideOptions.getDefaultOptions());
            requestBuilder.into(skuImage);
        }

    }

    /**
     * operator is only passed back through the listener. It never sets the count that is shown.
     */
    public void showWithOperator(int operator) {
        this.operator = operator;
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_goods_add) {
            int num = getNum();
            // Increments stop at maxNum and decrements stop at 1, so the buttons never take the
            // count below 1; only the stock cap can set it to 0.
            if (num < maxNum) {
                setNum(num + 1);
            }
        } else if (v.getId() == R.id.tv_goods_delete) {
            int num = getNum();
            if (num > 1) {
                setNum(num - 1);
            }
        } else if (v.getId() == R.id.tv_confirm) {
            // matchingSkus stays null until the adapter first reports a selection.
            if (matchingSkus == null) {
                return;
            }
            int num = getNum();
            // Confirm needs exactly one matching SKU and a non-empty spec text; a count of 0,
            // which arises when stock is 0, gets its own quantity prompt instead.
            if (matchingSkus.size() == 1 && !TextUtils.isEmpty(selectedSpecText)) {
                if (num == 0) {
                    Toast.makeText(getContext(), "请选择商品数量", Toast.LENGTH_SHORT).show();
                } else {
                    listener.onSpecSelected(matchingSkus.get(0), selectedSpecText, num, operator);
                    dismiss();
                }
            } else {
                Toast.makeText(getContext(), "请选择规格", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private int getNum() {
        // Reads the count back from the view, so its text must always be an integer string,
        // because parseInt throws otherwise.
        return Integer.parseInt(numView.getText().toString());
    }

    public interface SpecSelectListener {
        void onSpecSelected(GoodsInfo.Sku sku, String spec, int num, int operator);
    }
}
