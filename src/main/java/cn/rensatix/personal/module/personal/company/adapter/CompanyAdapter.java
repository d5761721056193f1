/*
 * Binds Company items into list rows: convert looks up each row's status and logo images, writes
 * its title and status text, and makes the whole row report clicks to the adapter's onClick.
 */
package cn.rensatix.personal.module.personal.company.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.rensatix.personal.R;
import cn.rensatix.personal.model.Company;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CompanyAdapter extends CommonAdapter<Company> implements View.OnClickListener {
    @Override
    protected void convert(ViewHolder holder, Company company, int position) {
        ImageView iv_status = holder.getView(R.id.iv_status);
        ImageView iv_logo = holder.getView(R.id.iv_logo);
        holder.setText(R.id.tv_title, "");
        holder.setText(R.id.tv_status, "");
        holder.getConvertView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Protected, so only subclasses or classes in this package can build it.
     */
    protected CompanyAdapter() {
        super(null, 0, null);
    }
}
