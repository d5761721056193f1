/*
 * Form screen for adding a delivery address, or, when opened with type 2, editing the AddressInfo
 * passed in the arguments. onCreate reads the type and the address, initViews builds and prefills
 * the form, and the save button validates the fields before sending them through the presenter.
 * The region row opens CityListDialog, first asking the presenter for the region list if none is
 * cached, and the dialog's callback stores the three region ids. Every success callback leaves the
 * screen by pressing back.
 */
package cn.rensatix.personal.module.address.update;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.CityModel;

import java.util.List;

public class UpdateAddressFragment extends BaseFragment<UpdateAddressPresenter> implements AddressUpdateView, View.OnClickListener {
    private EditText etName, etPhone, etAddressDetail;
    private Switch switchStatus;
    private TextView tvRegion, tvDel;
    /**
     * Region ids sent on save. They are filled from addressInfo in initViews or by the dialog
     * callback, and stay null if neither has run.
     */
    private String provinceCode, cityCode, countyCode;
    /**
     * Cached after the first load, so later region taps open the dialog without another request.
     */
    private List<CityModel> cities;
    private CityListDialog cityDialog;
    /**
     * 2 means edit; any other value, including the default 1, means add.
     */
    private int type = 1;
    private AddressInfo addressInfo;

    private void addAddress() {
        String consigneeName = etName.getText().toString();
        String tel = etPhone.getText().toString();
        String addressDetail = etAddressDetail.getText().toString();
        String region = tvRegion.getText().toString();
        boolean isDefault = switchStatus.isChecked();
        // The fields are checked in order and only the first empty one is reported; nothing is
        // sent until all four are filled.
        if (TextUtils.isEmpty(consigneeName)) {
            showToast("请填写收货人姓名");
        } else if (TextUtils.isEmpty(tel)) {
            showToast("请填写收货人手机号码");
        } else if (TextUtils.isEmpty(addressDetail)) {
            showToast("请填写详细地址");
        } else if (TextUtils.isEmpty(region)) {
            showToast("请选择所在区域");
        } else {
            // The region text check also covers the ids, because the dialog callback sets the
            // region text and the three ids together.
            getPresenter().addAddress(consigneeName, tel, provinceCode, cityCode, countyCode, addressDetail, isDefault ? "2" : "1");
        }
    }

    private void showCityDialog() {
        // A dialog already on screen is left as it is; otherwise a new one is built from the
        // cached cities, so each opening starts again at the province step.
        if (cityDialog == null || !cityDialog.isShowing()) {
            cityDialog = new CityListDialog(getActivity(), cities);
            cityDialog.setListener(new CityListDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(String provinceId, String cityId, String areaId, String regionName) {
                    UpdateAddressFragment.this.provinceCode = provinceId;
                    UpdateAddressFragment.this.cityCode = cityId;
                    UpdateAddressFragment.this.countyCode = areaId;
                    tvRegion.setText(regionName);
                }
            });
            cityDialog.show();
        }
    }

    private void updateAddress() {
        String consigneeName = etName.getText().toString();
        String tel = etPhone.getText().toString();
        String addressDetail = etAddressDetail.getText().toString();
        String region = tvRegion.getText().toString();
        boolean isDefault = switchStatus.isChecked();
        if (TextUtils.isEmpty(consigneeName)) {
            showToast("请填写收货人姓名");
        } else if (TextUtils.isEmpty(tel)) {
            showToast("请填写收货人手机号码");
        } else if (TextUtils.isEmpty(addressDetail)) {
            showToast("请填写详细地址");
        } else if (TextUtils.isEmpty(region)) {
            showToast("请选择所在区域");
        } else {
            // As when adding, the switch maps to "2" when on and "1" when off.
            getPresenter().editAddress(addressInfo.getId() + "", consigneeName, tel, provinceCode, cityCode, countyCode, addressDetail, isDefault ? "2" : "1");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_update_address;
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView tvCenter = findView(R.id.tv_center);
        ImageView ivBack = findView(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // type has already been read from the arguments in onCreate; both the title and the delete
        // button depend on it.
        tvCenter.setText(type == 2 ? "编辑地址" : "添加地址");
        etName = findView(R.id.et_name);
        etPhone = findView(R.id.et_phone_number);
        etAddressDetail = findView(R.id.et_address_detail);
        tvRegion = findView(R.id.tv_choose);
        switchStatus = findView(R.id.switch_status);
        tvDel = findView(R.id.tv_del);
        findView(R.id.tv_save).setOnClickListener(this);
        tvDel.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        tvRegion.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        if (addressInfo != null) {
            etName.setText(addressInfo.getConsigneeName());
            etPhone.setText(addressInfo.getTel());
            etAddressDetail.setText(addressInfo.getAddressDetail());
            tvRegion.setText(addressInfo.getProvinceName() + addressInfo.getCityName() + addressInfo.getCountyName());
            // The switch is on only when isDefault is 2 (the default).
            switchStatus.setChecked(addressInfo.getIsDefault() == 2);
            // Seeding the codes lets an edit be saved without reopening the dialog. The int ids
            // become strings, so 11 becomes "11".
            this.provinceCode = "" + addressInfo.getProvince();
            this.cityCode = "" + addressInfo.getCity();
            this.countyCode = "" + addressInfo.getCounty();
        }
        tvDel.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUpdateSuccess() {
        getActivity().onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.tv_choose) {
            // Without a cached list, the tap only starts a load; onCitiesLoaded opens the dialog
            // when the list arrives.
            if (cities != null && cities.size() > 0) {
                showCityDialog();
            } else {
                getPresenter().loadCities();
            }
        } else if (v.getId() == R.id.tv_del) {
            if (addressInfo != null) {
                // Sends the delete at once. Without an addressInfo the tap does nothing.
                getPresenter().deleteAddress("" + addressInfo.getId());
            }
        } else if (v.getId() == R.id.tv_save) {
            if (type == 2) {
                updateAddress();
            } else {
                addAddress();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to add mode and a null addressInfo.
            this.type = arguments.getInt("type", 1);
            this.addressInfo = (AddressInfo) arguments.getSerializable("ADDRESS_INFO");
        }
    }

    @Override
    protected UpdateAddressPresenter createPresenter() {
        return new UpdateAddressPresenter();
    }

    @Override
    public void onCitiesLoaded(List<CityModel> cities) {
        // An empty list is stored too, but the next region tap treats it as missing and loads
        // again.
        this.cities = cities;
        showCityDialog();
    }

    @Override
    public void onAddSuccess() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDeleteSuccess() {
        getActivity().onBackPressed();
    }

    @Override
    public String getPageName() {
        return "地址修改";
    }
}
