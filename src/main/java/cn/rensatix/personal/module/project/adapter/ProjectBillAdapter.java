/*
 * Binds each purchased-product record of a project to a bill row. The row shows the product name,
 * the order number, the pay time and a signed amount formatted from cents.
 */
package cn.rensatix.personal.module.project.adapter;

import android.content.Context;

import cn.rensatix.personal.R;
import cn.rensatix.personal.model.ProjectDetail;
import cn.rensatix.personal.util.MoneyUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 已用账单Adapter
 */

public class ProjectBillAdapter extends CommonAdapter<ProjectDetail.PmProductDTOSBean> {

    public ProjectBillAdapter(Context context, int layoutId, List<ProjectDetail.PmProductDTOSBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ProjectDetail.PmProductDTOSBean detail, int position) {
        holder.setText(R.id.tv_title, detail.getSpuName());
        holder.setText(R.id.tv_order_info, "订单号：" + detail.getOrderNo());
        holder.setText(R.id.tv_pay_time, detail.getPayTime());
        // Any exception from formatting is only logged, and the row's money text stays as it was.
        try {
            String money = MoneyUtils.formatCents(detail.getMoney());
            String symbol = "";
            // Positive amounts get "+". Zero and negative amounts both get "-", so an amount of 0
            // shows with a leading "-".
            if (detail.getMoney() > 0) {
                symbol = "+";
            } else {
                symbol = "-";
            }
            holder.setText(R.id.tv_money, symbol + money);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
