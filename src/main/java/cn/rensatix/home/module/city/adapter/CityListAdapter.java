/*
 * Binds a city list in which each row shows a city name under a pinyin-initial header, and row 0
 * also carries the current location and a block of hot cities. The location and the hot cities are
 * read once, in the constructor. convert then decides per row which sections to show. Every tap,
 * whether on the location, a hot city or a row name, goes to the same CityClickListener.
 * findPositionByLetter lets a letter index jump to the first row for a given initial.
 */
package cn.rensatix.home.module.city.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rensatix.base.location.LocationInfo;
import cn.rensatix.base.location.LocationManager;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.home.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends CommonAdapter<CityInfo> {

    private CityClickListener listener;
    /**
     * Read once at construction and may be null, in which case row 0 shows the location container
     * with its text and click left unset.
     */
    private LocationInfo locationInfo;
    private List<CityInfo> hotCities;

    public CityListAdapter(Context context, List<CityInfo> data, CityClickListener listener) {
        super(context, R.layout.home_item_city, data);
        this.listener = listener;
        locationInfo = LocationManager.getInstance().getLocation(context);
        // Computed once from the constructor's list, so hot flags changed later are not reflected.
        hotCities = filterHotCities(data);
    }

    /**
     * Lowercases the pinyin and takes its first char, so "Beijing" gives 'b'. The pinyin must be
     * non-empty, because charAt(0) throws on an empty string.
     */
    private char getPinyinInitial(int position) {
        return mDatas.get(position).getPinyin().toLowerCase().charAt(0);
    }

    private List<CityInfo> filterHotCities(List<CityInfo> allCities) {
        List<CityInfo> hotCities = new ArrayList<>();
        for (CityInfo cityInfo : allCities) {
            if (cityInfo.isHotCity()) {
                hotCities.add(cityInfo);
            }
        }
        return hotCities;
    }

    @Override
    protected void convert(ViewHolder holder, final CityInfo city, int position) {
        // Recycled holders keep whatever visibility they were given last, so non-zero rows must
        // hide both row-0 sections explicitly.
        if (position == 0) {
            holder.setVisible(R.id.ll_location_container, true);
            if (locationInfo != null) {
                // Only the displayed text drops every 市 character, so 北京市 shows as 北京, while the
                // click below still passes the full address.
                String location = locationInfo.getAddress().replace("市", "");
                holder.setText(R.id.tv_location, location);
                holder.setOnClickListener(R.id.tv_location, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds a new CityInfo from the location, with the address as the name
                        // and the city field as the code, instead of an entry from the list.
                        CityInfo city = new CityInfo();
                        city.setCityName(locationInfo.getAddress());
                        city.setCityCode(locationInfo.getCity());
                        listener.onCitySelected(city);
                    }
                });
            }

            if (hotCities.size() > 0) {
                holder.setVisible(R.id.ll_recommend_container, true);
                ViewGroup rootLayout = holder.getView(R.id.ll_recommend_root);
                // Cleared before refilling, or each rebind of row 0 would append the hot cities
                // again.
                rootLayout.removeAllViews();
                for (CityInfo hotCity : hotCities) {
                    addRecommendView(hotCity, rootLayout);
                }
            } else {
                holder.setVisible(R.id.ll_recommend_container, false);
            }
        } else {
            holder.setVisible(R.id.ll_location_container, false);
            holder.setVisible(R.id.ll_recommend_container, false);
        }

        char pinyinInitial = getPinyinInitial(position);

        // Headers group consecutive rows only, so grouping depends on list order. For pinyins
        // "baoding" and "beijing" at rows 3 and 4, row 4 matches row 3's 'b' and hides its title.
        if (position != 0 && getPinyinInitial(position - 1) == pinyinInitial) {
            holder.setVisible(R.id.tv_title, false);
        } else {
            holder.setVisible(R.id.tv_title, true);
            holder.setText(R.id.tv_title, String.valueOf(pinyinInitial));
        }

        holder.setText(R.id.tv_name, city.getCityName());
        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCitySelected(city);
            }
        });
    }

    /**
     * Hot city entries are plain TextViews built in code, each 48dp tall and full width with 20dp
     * left padding.
     */
    private void addRecommendView(final CityInfo city, ViewGroup parent) {
        TextView textView = new TextView(mContext);
        textView.setText(city.getCityName());
        textView.setPadding(ScreenUtils.dpToPx(20), 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black_one));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCitySelected(city);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(48));
        parent.addView(textView, params);
    }

    /**
     * '#' maps to row 0, where the location and hot cities sit. Other letters are compared with
     * the lowercased initials, so only lowercase input can match. Returns the first matching row,
     * or -1 when none matches.
     */
    public int findPositionByLetter(char c) {
        if (c == '#') {
            return 0;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            if (getPinyinInitial(i) == c) {
                return i;
            }
        }
        return -1;
    }
}
