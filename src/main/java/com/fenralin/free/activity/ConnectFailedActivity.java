/*
 * Screen reporting a failed connection, offering tips and a server switch. `launch` passes an
 * "auto" flag that `onCreate` reads back under the same decoded key.
 */
package com.fenralin.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.AdEventTracker;
import app.base.BaseActivity;
import app.connect.ConnectFailedClickListener;
import app.startup.StringDecoder;

import com.fenralin.free.R;

public class ConnectFailedActivity extends BaseActivity {

    /**
     * Not read by the code shown.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * These fields are filled by `ButterKnife.bind` through `ConnectFailedActivity_ViewBinding`,
     * so they stay null until `onCreate` has called it.
     */
    @BindView(R.id.cv)
    public Button btnSwitchServer;
    @BindView(R.id.i_)
    public ImageView ivBack;
    @BindView(R.id.se)
    public TextView tvTip1;
    @BindView(R.id.sf)
    public TextView tvTip2;
    @BindView(R.id.sg)
    public TextView tvTip3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // ButterKnife finds `ConnectFailedActivity_ViewBinding` by class name and searches the
        // decor view for the ids.
        ButterKnife.bind(this, getWindow().getDecorView());

        boolean isAuto = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
        tvTip1.setText(getString(R.string.c0));
        tvTip2.setText(getString(R.string.c1));
        // The third tip is shown only when the failure came from an automatic attempt, and it
        // defaults to hidden when the extra is absent.
        tvTip3.setVisibility(isAuto ? View.VISIBLE : View.GONE);

        // The integer selects the listener's action; the second tip and the switch button share
        // action 2 through a single instance.
        ivBack.setOnClickListener(new ConnectFailedClickListener(this, 0));
        tvTip1.setOnClickListener(new ConnectFailedClickListener(this, 1));
        ConnectFailedClickListener switchServerListener = new ConnectFailedClickListener(this, 2);
        tvTip2.setOnClickListener(switchServerListener);
        btnSwitchServer.setOnClickListener(switchServerListener);
    }

    /**
     * The caller gets the outcome in `onActivityResult` under request code 10000.
     */
    public static void launch(Activity activity, boolean isAuto) {
        Intent intent = new Intent(activity, ConnectFailedActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), isAuto);
        activity.startActivityForResult(intent, 10000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the page name "ConnectFailedActivity" on every resume.
        AdEventTracker.INSTANCE.recordPage(getClass().getSimpleName());
    }
}
