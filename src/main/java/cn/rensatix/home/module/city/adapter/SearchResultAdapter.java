/*
 * Binds the city search results to plain rows that show only a name. A tap on the name hands that
 * CityInfo to the CityClickListener.
 */
package cn.rensatix.home.module.city.adapter;

import android.content.Context;
import android.view.View;

import cn.rensatix.base.model.CityInfo;
import cn.rensatix.home.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter<CityInfo> {

    private CityClickListener listener;

    public SearchResultAdapter(Context context, List<CityInfo> data, CityClickListener listener) {
        super(context, R.layout.home_item_search_city, data);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final CityInfo city, int position) {
        // The divider is hidden on the first row only, so lines appear between results and not
        // above the first.
        holder.setVisible(R.id.v_line, position != 0);
        holder.setText(R.id.tv_name, city.getCityName());
        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCitySelected(city);
            }
        });
    }
}
