/*
 * Shows the user's addresses and acts on them. initViews builds the adapter over this fragment's
 * own list and asks the presenter for the addresses. The presenter answers through showAddresses,
 * which refills that list in place and switches between the list and the empty-state view. The
 * title-bar action opens the add form and an item's edit action opens the edit form, both through
 * the hosting AddressActivity. In select mode, tapping an address returns it to the caller and
 * closes the screen.
 */
package cn.rensatix.personal.module.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.address.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragment<AddressPresenter> implements View.OnClickListener,
    AddressView  {
  private RecyclerView recyclerView;
  /**
   * The adapter is built on this exact list, so showAddresses clears and refills it rather than
   * assigning a new one. A fresh list would leave the adapter showing stale rows.
   */
  private ArrayList<AddressInfo> addresses = new ArrayList<>();
  private AddressAdapter addressAdapter;
  private View noAddressView;

  /**
   * The argument keys set here must match the ones initViews reads back.
   */
  public static Fragment newInstance(boolean isSelect, int addressId) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("isSelect", isSelect);
    bundle.putInt("addressId", addressId);
    Fragment fragment = new AddressFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.personal_frag_address;
  }

  @Override
  protected void initViews() {
    super.initViews();
    TextView tvRight = findView(R.id.tv_right);
    ImageView ivBack = findView(R.id.iv_back);
    TextView tvTitle = findView(R.id.tv_center);
    noAddressView = findView(R.id.ll_no_address);
    recyclerView = findView(R.id.recycle_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    // This relies on the fragment having been created through newInstance. Without arguments,
    // getArguments returns null and this line throws.
    boolean isSelect = getArguments().getBoolean("isSelect");
    int addressId = getArguments().getInt("addressId");
    addressAdapter =
        new AddressAdapter(getContext(), R.layout.personal_address_item, addresses, isSelect,
            addressId);
    recyclerView.setAdapter(addressAdapter);

    tvTitle.setText("收货地址");
    tvRight.setText("添加");
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setOnClickListener(this);
    ivBack.setOnClickListener(this);
    getPresenter().loadAddresses(1);
    addressAdapter.setListener(new AddressAdapter.OnAddressActionListener() {
      @Override
      public void onEdit(AddressInfo address) {
        // The cast assumes the host is AddressActivity; type 2 opens the edit form for this
        // address.
        AddressActivity activity = (AddressActivity) getActivity();
        activity.showUpdateAddress(2, address);
      }

      @Override
      public void onSelect(AddressInfo address) {
        // Only in select mode the chosen address is returned to the caller
        if (isSelect) {
          Intent intent = new Intent();
          intent.putExtra("addressInfo", address);
          FragmentActivity context = getActivity();
          // The caller receives the chosen address under the addressInfo extra, with result code
          // 1. Outside select mode a tap does nothing here.
          context.setResult(1, intent);
          context.finish();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_right) {
      if (getActivity() != null) {
        AddressActivity activity = (AddressActivity) getActivity();
        // type 1 with no address opens an empty form for adding.
        activity.showUpdateAddress(1, null);
      }
    } else if (v.getId() == R.id.iv_back) {
      // This finishes the whole activity rather than popping a fragment.
      getActivity().finish();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  protected AddressPresenter createPresenter() {
    return new AddressPresenter();
  }

  @Override
  public void showAddresses(List<AddressInfo> addressInfos) {
    // A response that arrives while the fragment is not visible, for example while the edit form
    // has replaced it, is dropped entirely. The list then stays as it was.
    if (isVisible()) {
      addresses.clear();
      if (addressInfos != null) {
        addresses.addAll(addressInfos);
      }
      addressAdapter.notifyDataSetChanged();
      boolean empty =
          (addressInfos == null) || (addressInfos.size() == 0);
      noAddressView.setVisibility(empty ? View.VISIBLE : View.GONE);
      recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public String getPageName() {
    return "地址列表";
  }
}
