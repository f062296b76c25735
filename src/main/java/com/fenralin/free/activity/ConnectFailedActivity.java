package com.fenralin.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.BindView;
import butterknife.ButterKnife;

import app.ads.AdEventTracker;
import app.base.BaseActivity;
import app.connect.ConnectFailedClickListener;
import app.startup.StringDecoder;

import com.fenralin.free.R;

import java.util.Map;

public class ConnectFailedActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @BindView
    public Button btnSwitchServer;
    @BindView
    public ImageView ivBack;
    @BindView
    public TextView tvTip1;
    @BindView
    public TextView tvTip2;
    @BindView
    public TextView tvTip3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Map bindings = ButterKnife.a;
        ButterKnife.a(this, getWindow().getDecorView());

        boolean isAuto = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
        tvTip1.setText(getString(R.string.c0));
        tvTip2.setText(getString(R.string.c1));
        tvTip3.setVisibility(isAuto ? View.VISIBLE : View.GONE);

        ivBack.setOnClickListener(new ConnectFailedClickListener(this, 0));
        tvTip1.setOnClickListener(new ConnectFailedClickListener(this, 1));
        ConnectFailedClickListener switchServerListener = new ConnectFailedClickListener(this, 2);
        tvTip2.setOnClickListener(switchServerListener);
        btnSwitchServer.setOnClickListener(switchServerListener);
    }

    public static void launch(Activity activity, boolean isAuto) {
        Intent intent = new Intent(activity, ConnectFailedActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), isAuto);
        activity.startActivityForResult(intent, 10000);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdEventTracker.INSTANCE.recordPage(getClass().getSimpleName());
    }

    /** ButterKnife under the shortened names this class calls (see app.binding.ButterKnifeNames). */
    static final class ButterKnife extends app.binding.ButterKnifeNames {
    }
}
