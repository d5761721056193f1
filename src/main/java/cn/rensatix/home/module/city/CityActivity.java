/*
 * The screen at route /home/city, which hosts a CityFragment for picking a city.
 */
package cn.rensatix.home.module.city;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(name = "城市选择", path = "/home/city")
public class CityActivity extends BaseActivity {
    @Override
    protected BaseFragment createFragment() {
        return new CityFragment();
    }
}
