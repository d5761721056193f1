/*
 * Lists CityModel entries by area name and hands the tapped entry to the listener given at
 * construction. The adapter renders the list it was given, so its owner changes the rows by
 * editing that same list and then notifying the adapter.
 */
package cn.rensatix.personal.module.address.adapter;

import android.content.Context;
import android.view.View;

import cn.rensatix.personal.R;
import cn.rensatix.personal.model.CityModel;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CityAdapter extends CommonAdapter<CityModel> {

    private OnCityClickListener listener;

    public CityAdapter(Context context, int layoutId, List<CityModel> datas, OnCityClickListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final CityModel city, int position) {
        holder.setText(R.id.tv_city_name, city.getAreaName());
        // Only the name text is clickable, not the whole row.
        holder.setOnClickListener(R.id.tv_city_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(city);
                }
            }
        });
    }

    public interface OnCityClickListener {

        void onCityClick(CityModel city);
    }
}
