package c3;

import android.view.View;

import a3.h_2;

/**
 * The obfuscated name of BaseRecyclerViewAdapterHelper's OnItemClickListener (a = onItemClick),
 * set on ServerListAdapter's field e.
 */
public interface b_2 {
    void a(h_2<?, ?> adapter, View view, int position);
}
