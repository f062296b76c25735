package app.listener;

import app.adapter.ProxyAppAdapter;

import com.fenralin.free.activity.ProxyAppActivity;

/** Keeps the proxy page's select-all box in step with the list: checked when no app is left out. */
public class ProxyAppListener {
    public final ProxyAppActivity activity;

    public ProxyAppListener(ProxyAppActivity activity) {
        this.activity = activity;
    }

    public void onSelectionChanged(ProxyAppAdapter adapter) {
        activity.cbSelectAll.setChecked(adapter.excludedApps.isEmpty());
    }
}
