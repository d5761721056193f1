/*
 * Stand-in for hongyang's base-rvadapter (com.zhy:base-rvadapter), which is not served by any
 * registry. Written from the app's callers: every row is inflated from one layout and bound by
 * the subclass's convert(holder, item, position).
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId() {
        return mLayoutId;
    }
}
