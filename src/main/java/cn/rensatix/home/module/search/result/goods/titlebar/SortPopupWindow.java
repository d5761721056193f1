/*
 * Drop-down list of sort labels shown under an anchor view; it marks the chosen row with a
 * checkmark and red text and reports taps to OnSortSelectedListener. selected is shared between
 * row binding and setSelected. dismissTime is recorded on every dismissal, which lets show ignore
 * a reopen request that comes within 200 ms.
 */
package cn.rensatix.home.module.search.result.goods.titlebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.rensatix.home.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SortPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private View anchor;
    private Context context;
    private OnSortSelectedListener listener;
    private List<String> items;
    private SortAdapter adapter;
    /**
     * Starts at 0, so the first label is marked before any choice; -1 marks no row.
     */
    private int selected;
    /**
     * Wall-clock milliseconds of the last dismissal, read by show.
     */
    private long dismissTime;

    public SortPopupWindow(Context context, View anchor, List<String> items, OnSortSelectedListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.home_pop_search_multiple_screen, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.anchor = anchor;
        this.items = items;
        this.listener = listener;
        View contentView = getContentView();
        setAnimationStyle(R.style.pop_animation);
        // With outside touches enabled and the window not focusable, a touch outside dismisses the
        // popup and also reaches the views beneath, such as the anchor.
        setOutsideTouchable(true);
        setFocusable(false);
        contentView.setFocusable(true);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_menu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SortAdapter(context);
        recyclerView.setAdapter(adapter);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        dismissTime = System.currentTimeMillis();
    }

    /**
     * Inner class so it reads the outer items list and the selected index directly.
     */
    private class SortAdapter extends CommonAdapter<String> {

        public SortAdapter(Context context) {
            super(context, R.layout.home_item_search_multiple_screen, items);
        }

        @Override
        protected void convert(ViewHolder holder, final String item, final int position) {
            holder.setText(R.id.tv_menu_str, item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mark moves and the list redraws before the popup closes and the listener
                    // hears the choice.
                    selected = position;
                    SortAdapter.this.notifyDataSetChanged();
                    dismiss();
                    listener.onSelected(item, position);
                }
            });
            if (selected == position) {
                holder.getView(R.id.iv_menu_mark).setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.tv_menu_str, ContextCompat.getColor(context, R.color.red_one));
            } else {
                holder.getView(R.id.iv_menu_mark).setVisibility(View.INVISIBLE);
                holder.setTextColor(R.id.tv_menu_str, ContextCompat.getColor(context, R.color.black_one));
            }
        }
    }

    /**
     * For example, a dismissal at time t followed by a tap at t+150 ms is ignored, while a tap at
     * t+250 ms opens the popup.
     */
    public void show() {
        long curTime = System.currentTimeMillis();
        // Skip reopening when the anchor tap itself just dismissed the popup
        if (curTime - dismissTime > 200) {
            showAsDropDown(anchor);
        }
    }

    /**
     * Redraws the rows so the mark follows the new index; a value with no matching row clears
     * every mark.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        adapter.notifyDataSetChanged();
    }

    public interface OnSortSelectedListener {

        void onSelected(String menuStr, int index);

    }

}
