/*
 * Footer for the SmartRefreshLayout list that swaps between a loading container and a "no more
 * data" text. It inflates its layout into itself and keeps both views. When the refresh layout
 * calls setNoMoreData, the footer shows one of the two views and hides the other.
 */
package cn.rensatix.base.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.rensatix.base.R;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class FooterRefreshView extends SimpleComponent implements RefreshFooter {

    private TextView noMoreDataText;
    private View refreshContainer;

    protected boolean noMoreData = false;

    public FooterRefreshView(Context context) {
        this(context, null);
    }

    public FooterRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Because this component is passed as the root, the layout attaches to it and the returned
        // view is this component, so the lookups below search its children.
        View view = View.inflate(context, R.layout.com_refresh_footer, this);

        refreshContainer = view.findViewById(R.id.ll_refresh_container);
        noMoreDataText = view.findViewById(R.id.tv_no_more_data);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The footer only acts when the flag changes, so repeated calls leave visibility alone.
        // The field starts false, so a first call with false keeps the layout's own initial
        // visibility.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                noMoreDataText.setVisibility(VISIBLE);
                refreshContainer.setVisibility(GONE);
            } else {
                noMoreDataText.setVisibility(GONE);
                refreshContainer.setVisibility(VISIBLE);
            }
        }
        return true; // 消息已经处理
    }
}
