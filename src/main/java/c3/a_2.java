package c3;

import android.view.View;

import a3.h_2;

/**
 * The obfuscated name of BaseRecyclerViewAdapterHelper's OnItemChildClickListener (a = onItemChildClick),
 * set on ServerListAdapter's field f.
 */
public interface a_2 {
    void a(h_2<?, ?> adapter, View view, int position);
}
