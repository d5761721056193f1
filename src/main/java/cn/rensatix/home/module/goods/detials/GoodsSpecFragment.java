/*
 * Shows a product's specification parameters as a two-column table of attribute name and value.
 * newInstance stores the spec list in the arguments under "specList". initViews reads it, clears
 * the table and adds one row per spec, with each cell built by createSpecCell. Cells sit on a
 * white background with 0.5 dp margins, so the gaps expose whatever lies behind the cells.
 */
package cn.rensatix.home.module.goods.detials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.GoodsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述        商品规格参数
 */
public class GoodsSpecFragment extends BaseFragment<IPresenter> {

	@Override
	protected int getLayoutId() {
		return R.layout.home_frag_goods_spec;
	}

	@Override
	public boolean isLazyLoad() {
		return false;
	}

	public static Fragment newInstance(List<GoodsInfo.Spec> specList) {
		Fragment fragment = new GoodsSpecFragment();
		Bundle bundle = new Bundle();
		// As with the image list, the list must itself be Serializable or this cast throws
		// ClassCastException.
		bundle.putSerializable("specList", (Serializable) specList);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initViews() {
		Serializable list = getArguments().getSerializable("specList");
		if (null == list) return;
		@SuppressWarnings("unchecked")
		List<GoodsInfo.Spec> specList = (List<GoodsInfo.Spec>) list;
		TableLayout tl = findView(R.id.tl_goods_spec);
		// Clearing first keeps a repeated initViews from appending duplicate rows.
		tl.removeAllViews();
		for (GoodsInfo.Spec spec : specList) {
			TableRow tr = new TableRow(getContext());
			TextView tvAttr = createSpecCell(spec.getAttrName());
			TextView tvValue = createSpecCell(spec.getAttrValueName());
			tr.addView(tvAttr);
			tr.addView(tvValue);
			tl.addView(tr);
		}
	}

	private TextView createSpecCell(String text) {
		// Produces a white cell with 12 dp vertical and 18 dp horizontal padding, 12 dp black text
		// and a 0.5 dp margin on every side.
		int paddingVertical = ScreenUtils.dpToPx(12), paddingHorizontal = ScreenUtils.dpToPx(18), margin = ScreenUtils.dpToPx(0.5f);
		TextView view = new TextView(getContext());
		TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(margin, margin, margin, margin);
		// TableRow.LayoutParams are set on the view so the margins are honoured when the cell is
		// added to the row.
		view.setLayoutParams(params);
		view.setText(text);
		view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		view.setTextColor(ContextCompat.getColor(activity, R.color.black_one));
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		view.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
		return view;
	}

	@Override
	protected IPresenter createPresenter() {
		return null;
	}
}
