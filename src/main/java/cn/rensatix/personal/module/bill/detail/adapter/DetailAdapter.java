/*
 * Binds each bill detail record to a row of a RecyclerView list: title, project name, formatted
 * pay time, a type label and icon, a signed amount, and an optional month header. The adapter base
 * class calls convert once per visible row, so each view state here is set on both branches to
 * overwrite what a recycled row showed before.
 */
package cn.rensatix.personal.module.bill.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.personal.R;
import cn.rensatix.personal.model.BillDetail;
import cn.rensatix.personal.util.DateUtils;
import cn.rensatix.personal.util.MoneyUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DetailAdapter extends CommonAdapter<BillDetail> {

    public DetailAdapter(Context context, int layoutId, List<BillDetail> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BillDetail t, int position) {
        ImageView imageView = holder.getView(R.id.iv_bill_icon);
        TextView moneyText = holder.getView(R.id.tv_money);
        holder.setText(R.id.tv_title, t.getSpuName());
        holder.setText(R.id.tv_project_name, t.getPmName());
        holder.setText(R.id.tv_pay_time, DateUtils.formatDateTime(t.getPayTime()));

        String typeText;
        // Type 1 counts as a purchase; any other value is shown as a return, and the icon below
        // follows the same test.
        if (t.getType() == 1) {
            typeText = "购买商品";
        } else {
            typeText = "退货";
        }
        holder.setText(R.id.tv_bill_type, typeText);
        imageView.setImageResource(t.getType() == 1 ? R.drawable.personal_by_icon : R.drawable.personal_out_icon);
        try {
            // Positive amounts get a "+" prefix, all others "-"; if formatting throws, the trace
            // is printed and the amount text keeps whatever the recycled row showed.
            String money = MoneyUtils.formatCents(t.getMoney());
            moneyText.setText((t.getMoney() > 0 ? "+" : "-") + money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView titleText = holder.getView(R.id.tv_month_title);
        if (TextUtils.isEmpty(t.getShowTime())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(t.getShowTime());
        }
    }
}
