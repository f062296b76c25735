/*
 * Static information screen with a title and a back arrow that closes it.
 */
package com.fenralin.free.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdEventTracker;
import app.base.BaseActivity;

import com.fenralin.free.R;

public class About extends BaseActivity {

    public TextView titleText;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        // The screen is locked to portrait after the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        titleText = findViewById(R.id.bb);
        backButton = findViewById(R.id.i_);
        titleText.setText(R.string.a3);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs this screen's simple class name, "About", each time it returns to the front.
        AdEventTracker.INSTANCE.recordPage(getClass().getSimpleName());
    }
}
