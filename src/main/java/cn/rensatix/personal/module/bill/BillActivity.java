/*
 * Hosts the bill screen. createIntent builds the Intent that starts this activity, and onCreate
 * inflates a layout whose fl_container receives a new BillFragment, which does all the bill work.
 */
package cn.rensatix.personal.module.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

public class BillActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, BillActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_bill);
        addFragment(R.id.fl_container, new BillFragment());
    }
}
