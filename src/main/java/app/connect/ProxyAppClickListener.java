/*
 * Handles the select-all control on the per-app proxy screen. Both codes read the checkbox and
 * either mark every app excluded or empty the exclusion set; they differ in which state maps to
 * which action and in whether the checkbox is flipped afterwards.
 */
package app.connect;

import android.view.View;

import app.adapter.ProxyAppAdapter;
import com.fenralin.free.activity.ProxyAppActivity;

public final class ProxyAppClickListener implements View.OnClickListener {
    public final ProxyAppActivity activity;
    public final int action;

    public ProxyAppClickListener(ProxyAppActivity act, int actionCode) {
        action = actionCode;
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0: {
                // The checkbox is not toggled by this click, so it is flipped by hand below
                boolean selected = activity.cbSelectAll.isChecked();
                ProxyAppAdapter adapter = activity.adapter;
                // Checked means every app becomes excluded; otherwise the exclusion set is
                // emptied, the adapter's selection callback runs, and the list is redrawn so rows
                // show the change.
                if(selected) {
                    adapter.excludeAll();
                }
                else {
                    adapter.excludedApps.clear();
                    adapter.onSelectionChanged();
                    adapter.notifyDataSetChanged();
                }

                // The box ends opposite to the state read above, so successive clicks alternate
                // between the two branches.
                activity.cbSelectAll.setChecked(!selected);
                break;
            }
            default: {
                // Here the mapping is reversed: a checked box clears the exclusions and an
                // unchecked one excludes everything, and the checkbox itself is left as it is.
                boolean selected = activity.cbSelectAll.isChecked();
                ProxyAppAdapter adapter = activity.adapter;
                if(selected) {
                    adapter.excludedApps.clear();
                    adapter.onSelectionChanged();
                    adapter.notifyDataSetChanged();
                }
                else {
                    adapter.excludeAll();
                }

                break;
            }
        }
    }
}
