/*
 * Lets the user pick apps from a list and saves the chosen package set when the done icon is
 * tapped. onCreate binds the views, wires the toolbar, shows the progress bar, starts an OwnerJob
 * through MiscUtil.execute and attaches a ProxyAppAdapter to a vertical list. The done handler
 * reads the adapter's excludedApps, writes them to the MMKV store for the app context's storeId,
 * logs them as one analytics event, shows a toast and closes the screen.
 */
package com.fenralin.free.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.notification.MmkvInstances;

import com.tencent.mmkv.MMKV;
import com.fenralin.free.R;
import com.fenralin.free.utils.MiscUtil;

import java.util.Set;

import app.startup.StringDecoder;

import app.connect.OwnerJob;
import app.connect.ProxyAppClickListener;

import app.base.ActivityBinder;
import app.base.SimpleActivity;

import app.ads2.AppContext;

import app.toast.ToastUtil;

import app.adapter.ProxyAppAdapter;

import app.listener.ProxyAppListener;

public class ProxyAppActivity extends SimpleActivity {

    public static final int defaultMode = View.VISIBLE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before any bound field is used below, because until then activity_name, ivDone
        // and the other views are null.
        ButterKnife.bind(this, getWindow().getDecorView());

        // init toolbar
        activity_name.setText(R.string.iv);
        backToActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProxyAppActivity.this.closeScreen();
            }
        });
        // The handler reads the adapter field when it is clicked, and that field is set later in
        // this method, so it relies on no click arriving before onCreate returns.
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext appContext = AppContext.getInstance();
                Set<String> apps = adapter.excludedApps;
                // store the selected packages, then log them joined into one string
                MMKV mmkv = MmkvInstances.getMmkv(appContext.storeId);
                // If there is no MMKV instance for the store id, the selection is not saved, but
                // the event is still logged and the screen still closes.
                if (mmkv != null) {
                    mmkv.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), apps);
                }
                String eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                String appList;
                if (apps == null) {
                    appList = "";
                } else {
                    StringBuffer buffer = new StringBuffer();
                    // Each package name is followed by the separator, so the string ends with one:
                    // two names a and b give a, separator, b, separator, in the set's iteration
                    // order.
                    for (String packageName : apps) {
                        buffer.append(packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    appList = buffer.toString();
                }
                MiscUtil.logFAEvent(eventName, appList);
                ToastUtil.make(getApplicationContext(), R.string.n6, 1, true).show();
                ProxyAppActivity.this.closeScreen();
            }
        });

        ActivityBinder.INSTANCE.bind(this);
        // init
        progressBar.setVisibility(View.VISIBLE);
        MiscUtil.execute(new OwnerJob(this));
        // Both select-all controls use one listener class, and the 0 or 1 passed in tells them
        // apart.
        tvSelectAll.setOnClickListener(new ProxyAppClickListener(this, 0));
        cbSelectAll.setOnClickListener(new ProxyAppClickListener(this, 1));

        adapter = new ProxyAppAdapter(new ProxyAppListener(this));
        rvApp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvApp.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public ProxyAppAdapter adapter;

    /**
     * The fields below are filled by ProxyAppActivity_ViewBinding during ButterKnife.bind and set
     * back to null by its unbind.
     */
    @BindView(R.id.nj)
    public ProgressBar progressBar;

    @BindView(R.id.jj)
    public LinearLayout bannerAdHolder;

    @BindView(R.id.oa)
    public RecyclerView rvApp;

    @BindView(R.id.t6)
    public TextView tvSelectAll;

    @BindView(R.id.d_)
    public AppCompatCheckBox cbSelectAll;

    @BindView(R.id.i_)
    public ImageView backToActivity;

    @BindView(R.id.bb)
    public TextView activity_name;

    @BindView(R.id.ig)
    public ImageView ivDone;
}
