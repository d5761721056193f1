/*
 * Company search page: it binds the back arrow, the result list and the search field. The back
 * arrow closes the host activity, and the list gets a vertical linear layout. The page creates a
 * SearchCompanyPresenter as its presenter.
 */
package cn.rensatix.personal.module.personal.company.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.personal.R;

public class SearchCompanyFragment extends BaseFragment<SearchCompanyPresenter> implements View.OnClickListener{
    private RecyclerView recyclerView;
    private EditText etSearch;




    @Override
    protected int getLayoutId(){
        return R.layout.personal_frag_search_company;
    }

    @Override
    protected void initViews(){
        super.initViews();
        ImageView back = findView(R.id.iv_back);
        recyclerView = findView(R.id.recycle_view);
        etSearch = findView(R.id.et_search);
        back.setOnClickListener(this);

        // A RecyclerView shows no rows until it has a layout manager; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is given this listener, so it is the single id handled; it finishes
        // the whole activity, not just this fragment.
        if (v.getId()==R.id.iv_back){
            getActivity().finish();
        }
    }

    /**
     * Supplies the presenter instance matching the BaseFragment type parameter.
     */
    @Override
    protected SearchCompanyPresenter createPresenter() {
        return new SearchCompanyPresenter();
    }

    @Override
    public String getPageName(){
        return "公司搜索";
    }
}
