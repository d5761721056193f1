/*
 * Bottom sheet that leads the user through a three-step region pick (province, then city, then
 * district) from one flat in-memory list of CityModel entries. Each step filters allCities by
 * parent id and level into the cities list the adapter displays. The province and city chosen so
 * far are kept as tags on two header labels. Tapping a header label goes back to that step.
 * Picking a level 3 entry reads both tags, reports the three ids and the joined name to the
 * listener, and dismisses the sheet.
 */
package cn.rensatix.personal.module.address.update;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.CityModel;
import cn.rensatix.personal.module.address.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityListDialog extends BottomSheetDialog implements CityAdapter.OnCityClickListener, View.OnClickListener {

    private TextView tvChoose, tvChooseArea, tvChooseProvince, tvChooseCity;
    private RecyclerView recyclerView;
    private CityAdapter adapter;
    /**
     * The full flat list passed in by the caller; it is never changed here. A null or empty list
     * leaves every step blank.
     */
    private List<CityModel> allCities;
    /**
     * The adapter is given this same instance, so it is cleared and refilled in place; assigning a
     * new list would leave the adapter showing the old rows.
     */
    private List<CityModel> cities = new ArrayList<>();
    private View contentView;
    private OnAddressSelectedListener listener;

    public CityListDialog(@NonNull Context context, List<CityModel> cities) {
        super(context);
        this.allCities = cities;
    }

    private void loadProvinces() {
        cities.clear();
        if (allCities != null && allCities.size() > 0) {
            for (CityModel city : allCities) {
                // Both conditions must hold, so a level 1 entry with any other pid is left out.
                if (city.getPid() == -1 && city.getLevel() == 1) {
                    cities.add(city);
                }
            }
        }
        // Needs the adapter to exist; initViews creates it before calling this.
        adapter.notifyDataSetChanged();
    }

    void initViews() {
        tvChooseProvince = contentView.findViewById(R.id.tv_choose_province);
        tvChooseCity = contentView.findViewById(R.id.tv_choose_city);
        tvChooseArea = contentView.findViewById(R.id.tv_choose_area);
        contentView.findViewById(R.id.rl_choose_container);
        tvChoose = contentView.findViewById(R.id.tv_choose);
        recyclerView = contentView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tvChooseProvince.setOnClickListener(this);
        tvChooseCity.setOnClickListener(this);
        tvChooseCity.setVisibility(View.GONE);
        tvChooseArea.setVisibility(View.GONE);
        // Built before loadProvinces runs, because that method notifies the adapter.
        adapter = new CityAdapter(getContext(), R.layout.personal_city_item, cities, this);
        recyclerView.setAdapter(adapter);
        loadProvinces();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_province) {
            // The tag stays null until a province has been picked, so tapping the label before
            // then does nothing.
            if (tvChooseProvince.getTag() != null) {
                CityModel province = (CityModel) tvChooseProvince.getTag();
                // The tagged province came from a list of pid -1, level 1 entries, so its own pid
                // with level 1 rebuilds that same province list.
                loadCities(province.getPid(), 1);
                tvChooseCity.setText("");
                tvChooseProvince.setText("");
                tvChooseCity.setVisibility(View.GONE);
                tvChooseArea.setVisibility(View.GONE);
                // All header labels are hidden, but their tags stay; the next pick overwrites
                // them.
                tvChooseProvince.setVisibility(View.GONE);
                tvChoose.setText("选择省份");
            }
        } else if (v.getId() == R.id.tv_choose_city) {
            if (tvChooseCity.getTag() != null) {
                CityModel city = (CityModel) tvChooseCity.getTag();
                // A city's pid is its province's id, so this reloads that province's level 2
                // entries. For example, a city with pid 11 lists every level 2 entry whose pid is
                // 11.
                loadCities(city.getPid(), 2);
                tvChooseCity.setText("");
                tvChooseArea.setVisibility(View.GONE);
                tvChooseCity.setVisibility(View.GONE);
                tvChoose.setText("选择城市");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so that initViews can look up its children before setContentView
        // attaches it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.personal_frag_city_list, null, false);
        initViews();
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // The window height and the sheet's peek height use the same 480dp, so the sheet first
            // appears at the full window height rather than partly collapsed.
            layoutParams.height = ScreenUtils.dpToPx(480.0F);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // design_bottom_sheet is the container BottomSheetDialog puts the content in; it is made
        // transparent so only the layout's own background shows.
        FrameLayout bottomSheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(ScreenUtils.dpToPx(480.0F));
    }

    @Override
    public void onCityClick(final CityModel city) {
        // The level picks the step: levels 1 and 2 record the choice and list the children one
        // level down, and level 3 finishes. Any other level does nothing.
        switch (city.getLevel()) {
            case 1:
                tvChoose.setText("选择城市");
                tvChooseProvince.setText(city.getAreaName());
                tvChooseProvince.setVisibility(View.VISIBLE);
                tvChooseProvince.setTag(city);
                // A province's children are the level 2 entries whose pid equals the province id.
                loadCities(city.getId(), 2);
                break;
            case 2:
                tvChoose.setText("选择区/县");
                tvChooseCity.setText(city.getAreaName());
                tvChooseCity.setVisibility(View.VISIBLE);
                tvChooseCity.setTag(city);
                loadCities(city.getId(), 3);
                break;
            case 3:
                if (listener != null) {
                    CityModel province = (CityModel) tvChooseProvince.getTag();
                    CityModel chosenCity = (CityModel) tvChooseCity.getTag();
                    // Province and city come from the tags set in cases 1 and 2. Ids are sent as
                    // strings, so ids 11, 1101 and 110105 become "11", "1101" and "110105". The
                    // region name joins the three area names with no separator.
                    listener.onAddressSelected("" + province.getId(), ""+chosenCity.getId(), "" + city.getId(), province.getAreaName() + chosenCity.getAreaName() + city.getAreaName());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
                break;
        }
    }

    /**
     * Linear scan of allCities; an entry is kept only if both its parent id and its level match.
     */
    private void loadCities(int pid, int level) {
        cities.clear();
        if (allCities != null && allCities.size() > 0) {
            for (CityModel city : allCities) {
                if (city.getPid() == pid && level == city.getLevel()) {
                    cities.add(city);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAddressSelectedListener {

        void onAddressSelected(String provinceId, String cityId, String areaId, String regionName);
    }
}
