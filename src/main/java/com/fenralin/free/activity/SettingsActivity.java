/*
 * Shows one switch whose on or off state is read from and written to AnalyticsLogger under
 * SWITCH_KEY, plus a back icon that finishes the screen.
 */
package com.fenralin.free.activity;

import app.analytics.AnalyticsLogger;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenralin.free.R;

import app.base.BaseActivity;

public class SettingsActivity extends BaseActivity {

    public TextView titleView;
    public ImageView backButton;
    public SwitchMaterial toggleSwitch;
    /** The switch's setting, kept in the app's store. */
    public static final String SWITCH_KEY = "settings_switch";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // These views are looked up by id rather than bound, and R.id.bb and R.id.i_ are the same
        // ids ProxyAppActivity binds for its title and back icon.
        titleView = findViewById(R.id.bb);
        backButton = findViewById(R.id.i_);
        toggleSwitch = findViewById(R.id.ml);

        titleView.setText(R.string.mn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The stored value, or false when nothing is stored yet, is applied before the listener is
        // attached, so this first setChecked writes nothing back.
        toggleSwitch.setChecked(AnalyticsLogger.getBoolean(SWITCH_KEY, false));
        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AnalyticsLogger.setFlag(SWITCH_KEY, isChecked);
            }
        });
    }
}
