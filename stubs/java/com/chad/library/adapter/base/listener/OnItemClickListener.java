// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad, not served by the registry):
// called when a row is tapped.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
