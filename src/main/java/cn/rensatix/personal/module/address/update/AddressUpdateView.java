/*
 * Callbacks the address-editing presenter uses to report a loaded region list and a successful
 * add, edit or delete.
 */
package cn.rensatix.personal.module.address.update;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.CityModel;

import java.util.List;

public interface AddressUpdateView extends IBaseView {

    void onCitiesLoaded(List<CityModel> cities);

    void onUpdateSuccess();

    void onAddSuccess();

    void onDeleteSuccess();
}
