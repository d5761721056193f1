/*
 * Loads the city list once, sorts it by the first letter of each city's pinyin, keeps it in cities
 * and passes it to the view. Later searches filter that kept list in memory and make no new
 * request. Searches are debounced on a Handler bound to the thread that created the presenter, so
 * the view receives results on that thread. The two paths share only the cities field.
 */
package cn.rensatix.home.module.city;

import android.os.Handler;

import net.http.request.HttpRequest;

import cn.rensatix.base.BaseResult;
import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.base.net.BaseResultCallback;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityPresenterImpl extends CityPresenter {
    private Handler handler = new Handler();
    private CityModel cityModel = new CityModel();
    /**
     * Stays null until loadCities succeeds, and search finds nothing until then. The load callback
     * writes it and the search runnable reads it.
     */
    private List<CityInfo> cities;

    @Override
    public void loadCities() {
        HttpRequest request = HttpRequest.create(cityModel.fetchCities());
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createLoadingCallback(getView()));
        // The map step sorts the payload before the callback sees it, so both showCities and
        // search work on the sorted list.
        request.map(new Function<BaseResult<List<CityInfo>>, BaseResult<List<CityInfo>>>() {
            @Override
            public BaseResult<List<CityInfo>> apply(BaseResult<List<CityInfo>> input) {
                List<CityInfo> data = input.getData();
                if (data != null && data.size() > 0) {
                    sortByPinyin(data);
                }
                return input;
            }
        });
        request.execute(new BaseResultCallback<List<CityInfo>>() {
            @Override
            public void onSuccess(List<CityInfo> data) {
                cities = data;
                // An empty list is passed on as null, so the view shows its no-data state for both
                // null and empty results.
                if (data != null && data.size() > 0) {
                    getView().showCities(data);
                } else {
                    getView().showCities(null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // After the base handling runs, null is sent so that the view shows its
                // placeholder.
                super.onFailure(code, message);
                getView().showCities(null);
            }
        });
    }

    @Override
    public void search(final String keyword) {
        // Every pending run is removed before a new one is posted. Typing "bei" quickly therefore
        // searches only "bei", 200 ms after the last key.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<CityInfo> results = new ArrayList<>();
                if (cities != null) {
                    for (CityInfo cityInfo : cities) {
                        if (matches(keyword,cityInfo)) {
                            results.add(cityInfo);
                        }
                    }
                }
                // The view is checked here because this code runs 200 ms after search was called.
                if (getView() != null) {
                    getView().showSearchResults(results);
                }
            }
        }, 200);
    }

    private boolean matches(String keyword,CityInfo cityInfo) {
        // Matches a prefix on the name, the pinyin or the acronyms, and the match is
        // case-sensitive. For example, "bj" matches acronyms starting with "bj" but not ones
        // starting with "BJ".
        return cityInfo.getCityName().startsWith(keyword) ||
                cityInfo.getPinyin().startsWith(keyword) ||
                cityInfo.getAcronyms().startsWith(keyword);
    }

    private void sortByPinyin(List<CityInfo> cities) {
        Collections.sort(cities, new Comparator<CityInfo>() {
            @Override
            public int compare(CityInfo cityInfo1, CityInfo cityInfo2) {
                // Compares only the lower-cased first letter of the pinyin, and ties return 0.
                // Collections.sort is stable, so cities with the same initial keep the order the
                // server sent them in. For example, beijing and baoding stay in the order they
                // were received.
                char pinyin2 = cityInfo2.getPinyin().toLowerCase().charAt(0);
                char pinyin1 = cityInfo1.getPinyin().toLowerCase().charAt(0);
                if (pinyin1 > pinyin2) {
                    return 1;
                } else if (pinyin1 < pinyin2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

    }
}
