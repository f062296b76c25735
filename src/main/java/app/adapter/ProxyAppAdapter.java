/*
 * Lists installed apps for choosing which ones use the VPN, with the choice kept as the set of
 * left-out package names. setApps fills the list, and onBindViewHolder draws each row as checked
 * when its package is not in excludedApps. A row click or excludeAll changes that set and then
 * calls the listener with this adapter, so the page can read excludedApps directly.
 */
package app.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.free.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.listener.ProxyAppListener;

/**
 * The installed apps of the per-app proxy page: a row per app, checked when it goes through the VPN.
 * excludedApps (the set the page saves) holds the packages left out.
 */
public class ProxyAppAdapter extends RecyclerView.Adapter<ProxyAppAdapter.ViewHolder> {

    public final ProxyAppListener listener;
    /**
     * The rows in display order; setApps copies the given list here, so later changes to the
     * caller's list have no effect on the rows.
     */
    public final List<ApplicationInfo> apps = new ArrayList<>();
    /**
     * Package names unchecked by the user; a name can stay here after its app leaves apps.
     */
    public final Set<String> excludedApps = new HashSet<>();
    /**
     * Used by onBindViewHolder for labels and icons; it is only set in setApps, which is also the
     * only place rows are added.
     */
    public PackageManager packageManager;

    public ProxyAppAdapter(ProxyAppListener listener) {
        this.listener = listener;
    }

    public void setApps(PackageManager pm, List<ApplicationInfo> list) {
        packageManager = pm;
        // The list is replaced as a whole and every row is rebound, since positions can all
        // change.
        apps.clear();
        apps.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Unchecks every listed app; names already excluded stay, because a set keeps one copy of
     * each.
     */
    public void excludeAll() {
        for (ApplicationInfo app : apps) {
            excludedApps.add(app.packageName);
        }
        // The listener hears about the change before the rows are redrawn.
        onSelectionChanged();
        notifyDataSetChanged();
    }

    public void onSelectionChanged() {
        listener.onSelectionChanged(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.proxy_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ApplicationInfo app = apps.get(position);
        holder.name.setText(app.loadLabel(packageManager));
        holder.icon.setImageDrawable(app.loadIcon(packageManager));
        // Checked means the app goes through the VPN, the opposite of membership in excludedApps.
        holder.check.setChecked(!excludedApps.contains(app.packageName));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns true when the package was excluded, which makes the app included
                // again; otherwise the package is added and the app becomes excluded.
                if (!excludedApps.remove(app.packageName)) {
                    excludedApps.add(app.packageName);
                }
                onSelectionChanged();
                // The holder's current position is used rather than the position captured at bind
                // time, which can be out of date after the list changes.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final AppCompatCheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.proxy_app_icon);
            name = itemView.findViewById(R.id.proxy_app_name);
            check = itemView.findViewById(R.id.proxy_app_check);
        }
    }
}
