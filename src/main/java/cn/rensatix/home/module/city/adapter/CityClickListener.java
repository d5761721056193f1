/*
 * Callback through which the city list and search adapters report a tapped city.
 */
package cn.rensatix.home.module.city.adapter;

import cn.rensatix.base.model.CityInfo;

public interface CityClickListener {
    void onCitySelected(CityInfo city);
}
