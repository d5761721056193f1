/*
 * Binds each AddressInfo to one list row showing the name, the phone, a default label and the
 * region joined with the detail, and forwards taps to an OnAddressActionListener. When showCheck
 * is on, each row gets a check icon that is filled only for the address whose id equals
 * selectedId, and tapping the row reports a selection. When it is off, the icon is hidden and only
 * the edit button reports anything.
 */
package cn.rensatix.personal.module.address.adapter;

import android.content.Context;
import android.view.View;

import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.personal.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AddressInfo> {

    private boolean showCheck;
    private OnAddressActionListener listener;
    /**
     * Compared against each address id while binding; no setter is shown, so the checked row is
     * fixed when the adapter is built.
     */
    private int selectedId;

    public AddressAdapter(Context context, int layoutId, List<AddressInfo> datas, boolean showCheck, int selectedId) {
        super(context, layoutId, datas);
        this.showCheck = showCheck;
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(ViewHolder holder, final AddressInfo address, int position) {
        holder.setText(R.id.tv_name, address.getConsigneeName());
        holder.setText(R.id.tv_phone, address.getTel());
        // The label shows only when isDefault is 2, the same value the edit form sends when its
        // switch is on.
        holder.setVisible(R.id.tv_status, address.getIsDefault() == 2);
        // The parts are joined with no separator, so province, city and county names run straight
        // into the detail text.
        holder.setText(R.id.tv_address_detail, address.getProvinceName() + address.getCityName() + address.getCountyName() + address.getAddressDetail());
        holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives the
                // tap.
                if (listener != null) {
                    listener.onEdit(address);
                }
            }
        });
        if (showCheck) {
            holder.setVisible(R.id.iv_check, true);
            if (address.getId() == selectedId) {
                holder.setImageResource(R.id.iv_check, R.drawable.personal_ic_item_checked);
            } else {
                holder.setImageResource(R.id.iv_check, R.drawable.personal_ic_item_check);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(address);
                    }
                }
            });
        } else {
            holder.setVisible(R.id.iv_check, false);
        }
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    public interface OnAddressActionListener {

        void onEdit(AddressInfo addressInfo);

        void onSelect(AddressInfo addressInfo);
    }
}
