package app.connect;

import android.view.View;

import app.adapter.ProxyAppAdapter;
import com.fenralin.free.activity.ProxyAppActivity;

public final class ProxyAppClickListener implements View.OnClickListener {
    public final ProxyAppActivity activity;
    public final int action;

    public ProxyAppClickListener(ProxyAppActivity act, int action_code) {
        action = action_code;
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0: {
                ProxyAppActivity this$0 = activity;

                // The checkbox is not toggled by this click, so it is flipped by hand below
                boolean selected = this$0.cbSelectAll.isChecked();
                ProxyAppAdapter adapter = this$0.adapter;
                if(selected) {
                    adapter.excludeAll();
                }
                else {
                    adapter.excludedApps.clear();
                    adapter.onSelectionChanged();
                    adapter.notifyDataSetChanged();
                }

                this$0.cbSelectAll.setChecked(!selected);
                break;
            }
            default: {
                ProxyAppActivity this$0 = activity;

                boolean selected = this$0.cbSelectAll.isChecked();
                ProxyAppAdapter adapter = this$0.adapter;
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
