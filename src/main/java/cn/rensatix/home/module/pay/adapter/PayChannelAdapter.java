/*
 * Lists payment channels in a RecyclerView and puts a check mark on one row. Binding compares each
 * row's position with selectedPosition. Tapping a row reports its channel to the listener, moves
 * selectedPosition to that row and redraws the whole list. The exception is channel code 2, which
 * only shows a toast and leaves the selection unchanged.
 */
package cn.rensatix.home.module.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.rensatix.home.R;
import cn.rensatix.home.model.PayChannelInfo;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @brief 功能描述:支付方式
 */

public class PayChannelAdapter extends CommonAdapter<PayChannelInfo> {

    private OnChannelSelectedListener listener;
    /**
     * Position of the checked row. It starts at 0, so the first row shows as checked before any
     * tap.
     */
    private int selectedPosition;

    public PayChannelAdapter(Context context, List<PayChannelInfo> datas, OnChannelSelectedListener listener) {
        super(context, R.layout.home_item_pay_channel, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final PayChannelInfo channel, final int position) {
        if (position == selectedPosition) {
            holder.setImageResource(R.id.iv_check, R.mipmap.home_ic_item_checked);
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.home_ic_item_check);
        }
        holder.setImageResource(R.id.iv_pay_icon, channel.getIcon());
        holder.setText(R.id.tv_pay_name, channel.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channel.getChannel() == 2) {
                    Toast.makeText(mContext, "微信支付暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener hears the new channel before the check mark moves. Example:
                    // tapping row 1 while row 0 is checked sets selectedPosition to 1.
                    // notifyDataSetChanged then rebinds every row, so row 0 gets the empty icon
                    // and row 1 the checked one.
                    listener.onChannelSelected(channel);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(PayChannelInfo channel);
    }
}
