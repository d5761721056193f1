/*
 * Hosts the address screens in a single container. onCreate first injects the isSelect and
 * addressId extras, then shows the address list built from them. showUpdateAddress swaps the
 * add/edit form into the same container and puts it on the back stack, so Back returns to the
 * list.
 */
package cn.rensatix.personal.module.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.address.update.UpdateAddressFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/personal/address")
public class AddressActivity extends BaseActivity {
  @Autowired
  boolean isSelect;
  @Autowired
  int addressId;

  /**
   * The returned Intent carries no extras, so an activity opened this way runs with isSelect false
   * and addressId 0.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, AddressActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_activity_address);
    // Injection must come before the next line, which reads isSelect and addressId. Without it,
    // both would keep their defaults.
    ARouter.getInstance().inject(this);
    showFragment(AddressFragment.newInstance(isSelect, addressId));
  }

  /**
   * Replaces the container's content without adding to the back stack, so Back then leaves the
   * activity.
   */
  public void showFragment(Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.fl_container, fragment);
    transaction.commit();
  }

  /**
   * type 1 opens the form with no address for adding, and type 2 passes the tapped address for
   * editing. When addressInfo is null, the ADDRESS_INFO key is simply left out.
   */
  public void showUpdateAddress(int type, AddressInfo addressInfo) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment fragment = new UpdateAddressFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    if (addressInfo != null) {
      bundle.putSerializable("ADDRESS_INFO", addressInfo);
    }
    fragment.setArguments(bundle);
    transaction.replace(R.id.fl_container, fragment);
    // Without this entry, Back would finish the activity instead of returning to the address list.
    transaction.addToBackStack("");
    transaction.commit();
  }
}
