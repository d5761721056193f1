/*
 * Lets the user pick at most one value per spec attribute, built from the attribute lists of a
 * product's SKUs, with one RecyclerView row of clickable value chips per attribute. The
 * selectedSpecs map, keyed by attribute id, is the only state kept between clicks. On each click,
 * groups and values are rebuilt from the whole SKU list and then flagged selected or disabled from
 * that map. After every change, and once in the constructor with nothing selected, the listener
 * receives the SKUs that contain every selected value, together with the map. Selected values are
 * matched against SKUs by attribute value id alone.
 */
package cn.rensatix.home.module.goods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.internal.FlowLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.GoodsInfo;
import cn.rensatix.home.model.SkuSpecGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecListAdapter extends RecyclerView.Adapter<SpecListAdapter.SpecViewHolder> {

    /** @description 选中的sku属性 */
    private Map<String, GoodsInfo.Sku.SpecsBean> selectedSpecs = new HashMap<>();

    /** @description 商品sku信息 */
    private List<GoodsInfo.Sku> skus;

    /** @description 商品规格组 */
    private List<SkuSpecGroup> specGroups;

    /**
     * Must be non-null: the constructor calls it immediately.
     */
    private SpecSelectionListener listener;

    public SpecListAdapter(List<GoodsInfo.Sku> skus, SpecSelectionListener listener) {
        this.skus = skus;
        // buildSpecGroups reads skus, so skus has to be assigned first. With the map still empty,
        // nothing is flagged selected or disabled.
        this.specGroups = buildSpecGroups();
        this.listener = listener;
        // An empty selection matches every SKU, so the first callback delivers the full SKU list.
        this.listener.onSelectionChanged(filterSkusBySelection(selectedSpecs.values()), selectedSpecs);
    }

    @Override
    public int getItemCount() {
        return specGroups != null ? specGroups.size() : 0;
    }

    static class SpecViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        FlowLayout valuesLayout;

        SpecViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_spec_name);
            valuesLayout = itemView.findViewById(R.id.fl_spec_values);
        }
    }

    /**
     * Returns true as soon as any SKU in the given list carries the value id; an empty list gives
     * false.
     */
    private boolean hasSkuWithAttrValue(List<GoodsInfo.Sku> skus, String attrValueId) {
        for (GoodsInfo.Sku sku : skus)
            for (GoodsInfo.Sku.SpecsBean spec : sku.getAttrList())
                if (spec.getAttrValueId().equals(attrValueId)) return true;
        return false;
    }

    @NonNull
    @Override
    public SpecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_spec, parent, false);
        return new SpecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecViewHolder holder, int position) {
        final SkuSpecGroup group = specGroups.get(position);
        holder.nameView.setText(group.getGroupName());
        // Holders are recycled, so chips from the previous binding are cleared before new ones are
        // added.
        holder.valuesLayout.removeAllViews();

        Context context = holder.itemView.getContext();
        int py = ScreenUtils.dpToPx(3);
        int px = ScreenUtils.dpToPx(14);

        for (final SkuSpecGroup.SpecValue specValue : group.getValues()) {
            TextView valueView = new TextView(context);
            valueView.setText(specValue.getValue());
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12); // 设置字体大小
            valueView.setPadding(px, py, px, py);
            valueView.setBackgroundResource(R.drawable.home_shape_spec_item);
            // 按钮样式（设置字体颜色和选中状态）
            if (specValue.isSelected()) {
                valueView.setTextColor(ContextCompat.getColor(context, R.color.red_one));
                valueView.setSelected(true);
            } else if (specValue.isDisable()){
                valueView.setTextColor(ContextCompat.getColor(context, R.color.gray_one));
                valueView.setSelected(false);
            } else {
                valueView.setTextColor(ContextCompat.getColor(context, R.color.black_one));
                valueView.setSelected(false);
            }

            holder.valuesLayout.addView(valueView);

            // 点击事件
            if (!specValue.isDisable()) {
                valueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 更新 selectedSpecs
                        GoodsInfo.Sku.SpecsBean existingSpec = selectedSpecs.get(group.getTypeId());
                        // A second click on the chosen value clears that attribute. Choosing a
                        // different value in the same group replaces the old one, because put
                        // overwrites the entry under the same attribute id.
                        if (existingSpec != null && specValue.getSpecId().equals(existingSpec.getAttrValueId())) {
                            // 如果该属性值已经被选中，再次点击将其取消选择
                            selectedSpecs.remove(group.getTypeId());
                        } else {
                            // 否则，选择该属性值
                            GoodsInfo.Sku.SpecsBean newSpec = new GoodsInfo.Sku.SpecsBean();
                            newSpec.setAttrId(group.getTypeId());
                            newSpec.setAttrName(group.getGroupName());
                            newSpec.setAttrValueId(specValue.getSpecId());
                            newSpec.setAttrValueName(specValue.getValue());
                            selectedSpecs.put(group.getTypeId(), newSpec);
                        }

                        // 更新 specGroups 中的 selected 和 disable 属性
                        specGroups = buildSpecGroups();
                        // 刷新 RecyclerView
                        notifyDataSetChanged();

                        // 过滤当前匹配的 SKU 并传出
                        List<GoodsInfo.Sku> filteredSkus = filterSkusBySelection(selectedSpecs.values());
                        listener.onSelectionChanged(filteredSkus, selectedSpecs);
                    }
                });
            }
        }
    }

    /**
     * @description 构建商品规格实体 SkuSpecGroup
     */
    private List<SkuSpecGroup> buildSpecGroups() {
        // Groups and values keep the order in which they first appear across the SKUs, and
        // repeated ids are skipped. For example, SKUs [red,S], [red,M], [blue,S] give colour: red,
        // blue and size: S, M.
        List<SkuSpecGroup> groups = new ArrayList<>();
        for (GoodsInfo.Sku sku : skus) {
            for (GoodsInfo.Sku.SpecsBean spec : sku.getAttrList()) {
                String typeId = spec.getAttrId();
                String valueId = spec.getAttrValueId();

                // 查找或创建组
                SkuSpecGroup group = findSpecGroup(groups, typeId);
                if (group != null) {
                    // 查找属性值
                    SkuSpecGroup.SpecValue value = findSpecValue(group, valueId);
                    if (value == null) {
                        // 如果该属性值还没有加入，则添加
                        group.getValues().add(new SkuSpecGroup.SpecValue(valueId, spec.getAttrValueName()));
                    }
                } else {
                    // 如果没有该组则新建一个
                    SkuSpecGroup newGroup = new SkuSpecGroup(typeId, spec.getAttrName());
                    List<SkuSpecGroup.SpecValue> values = new ArrayList<>();
                    values.add(new SkuSpecGroup.SpecValue(valueId, spec.getAttrValueName()));
                    newGroup.setValues(values);
                    groups.add(newGroup);
                }
            }
        }
        // 根据已经选择的规格更新 disable 状态
        updateDisabledStates(groups);
        return groups;
    }

    // 辅助方法：查找 SpecGroup
    private SkuSpecGroup findSpecGroup(List<SkuSpecGroup> groups, String typeId) {
        // Linear search; null tells the caller to create the group.
        for (SkuSpecGroup group : groups)
            if (group.getTypeId().equals(typeId)) return group;
        return null;
    }

    // 辅助方法：查找 SpecValue
    private SkuSpecGroup.SpecValue findSpecValue(SkuSpecGroup group, String valueId) {
        for (SkuSpecGroup.SpecValue value : group.getValues())
            if (value.getSpecId().equals(valueId)) return value;
        return null;
    }

    /**
     * @description 根据已经选择的规格更新 disable状态和selected状态
     */
    private void updateDisabledStates(List<SkuSpecGroup> groups) {
        // For each selected spec, a value with the selected id is marked selected. A value in
        // another group is disabled when no SKU has it together with every value selected outside
        // its own group. For example, with red selected, size L is disabled if no SKU contains
        // both L and red; with red and L selected, cotton is disabled if no SKU contains red, L
        // and cotton. Values in the selected group stay enabled so the choice can be switched.
        for (Map.Entry<String, GoodsInfo.Sku.SpecsBean> entry : selectedSpecs.entrySet()) {
            String selectedTypeId = entry.getKey();
            String selectedValueId = entry.getValue().getAttrValueId();

            for (SkuSpecGroup group : groups) {
                for (SkuSpecGroup.SpecValue value : group.getValues()) {
                    // A value whose id equals the selected id is marked selected whichever group
                    // it sits in. This check comes before the group comparison.
                    if (selectedValueId.equals(value.getSpecId())) {
                        // 如果是选中的规格值，更新为 selected 状态
                        value.setSelected(true);
                    } else if (!group.getTypeId().equals(selectedTypeId)) {
                        // 检查当前属性值是否有可用的 SKU
                        // Only SKUs that also carry every value selected in the other groups count.
                        Map<String, GoodsInfo.Sku.SpecsBean> otherSpecs = new HashMap<>(selectedSpecs);
                        // The value's own group is excluded so its current choice does not rule
                        // out the alternatives in that group.
                        otherSpecs.remove(group.getTypeId());
                        List<GoodsInfo.Sku> skusWithAttrValue = skusWithAttrValue(value.getSpecId());
                        // Keeps only SKUs that carry this value and also match every selection
                        // outside this group. That selection includes selectedValueId, so the next
                        // check succeeds exactly when the list is non-empty. For example, with
                        // SKUs [red,S], [blue,M] and red selected, M keeps nothing and is
                        // disabled, while S keeps [red,S].
                        skusWithAttrValue.retainAll(filterSkusBySelection(otherSpecs.values()));
                        // Disable flags are only ever set here, never cleared within one pass, so
                        // a value disabled by any selected entry stays disabled.
                        if (!hasSkuWithAttrValue(skusWithAttrValue, selectedValueId)) value.setDisable(true);
                    }
                }
            }
        }
    }

    /**
     * @description 获取包含指定 attrValueId 的所有 SKU
     */
    private List<GoodsInfo.Sku> skusWithAttrValue(String attrValueId) {
        // The break adds each SKU at most once, even if several of its attributes share the id.
        List<GoodsInfo.Sku> skusWithAttrValue = new ArrayList<>();
        for (GoodsInfo.Sku sku : skus)
            for (GoodsInfo.Sku.SpecsBean spec : sku.getAttrList())
                if (spec.getAttrValueId().equals(attrValueId)) {
                    skusWithAttrValue.add(sku);
                    break;
                }
        return skusWithAttrValue;
    }


    /**
     * @description : 选项框中默认无选项时，返回所有sku信息。若选择了某一选项框的属性，则直接筛选包含当前选项的sku列表
     */
    private List<GoodsInfo.Sku> filterSkusBySelection(Collection<GoodsInfo.Sku.SpecsBean> selectedSpecs) {
        // Keeps SKUs that contain every given value id. An empty collection matches all SKUs. For
        // example, {red} over [red,S], [blue,S] yields [red,S].
        List<GoodsInfo.Sku> filteredSkus = new ArrayList<>();
        for (GoodsInfo.Sku sku : skus) {
            // 检查 SKU 是否匹配所有选中的规格
            boolean matches = true;
            for (GoodsInfo.Sku.SpecsBean selectedSpec : selectedSpecs) {
                boolean containsSpec = false;
                for (GoodsInfo.Sku.SpecsBean skuSpec : sku.getAttrList())
                    if (skuSpec.getAttrValueId().equals(selectedSpec.getAttrValueId())) {
                        containsSpec = true;
                        break;
                    }
                if (!containsSpec) {
                    // Stops at the first missing value, since one miss already excludes the SKU.
                    matches = false;
                    break;
                }
            }
            if (matches)
                filteredSkus.add(sku);
        }
        return filteredSkus;
    }

    /** 规格选择监听 */
    public interface SpecSelectionListener {
        /**
         * Receives the SKUs matching the current selection and the adapter's own selection map.
         */
        void onSelectionChanged(List<GoodsInfo.Sku> skus, Map<String, GoodsInfo.Sku.SpecsBean> selectedSpecs);
    }

}
