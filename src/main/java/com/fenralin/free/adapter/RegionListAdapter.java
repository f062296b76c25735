/*
 * Shows each string in regions as one row of the platform's simple one-line list layout.
 */
package com.fenralin.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** RegionChooserDialog's list of region names (nothing in the app loads regions into it). */
public class RegionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final RegionSelectionListener listener;
    /**
     * Rows are read from this list by position and getItemCount follows its size, so callers must
     * notify the adapter after changing it.
     */
    public final List<String> regions = new ArrayList<>();

    public RegionListAdapter(Context context, RegionSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract. The
        // inflated root is the TextView that onBindViewHolder casts.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(regions.get(position));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public interface RegionSelectionListener {
    }
}
