/*
 * Shows a portrait FAQ screen from layout a5 with its title set to R.string.m9 and a back button
 * that calls closeScreen. It finds its two views by hand rather than through generated bindings,
 * then registers itself with ActivityBinder as the last step of onCreate.
 */
package com.fenralin.free.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralin.free.R;

import app.base.SimpleActivity;
import app.base.ActivityBinder;

public class Faq extends SimpleActivity {
  public TextView tvTitle;
  public ImageView ivBack;
  public static final int defaultMode;

  static {
    defaultMode = 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.a5);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    
    // Looked up after setContentView, since findViewById searches the layout set just above.
    tvTitle = findViewById(R.id.bb);
    ivBack = findViewById(R.id.i_);

    tvTitle.setText(R.string.m9);
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeScreen();
      }
    });
    // Called last, after the title and back listener are in place.
    ActivityBinder.INSTANCE.bind(this);
  }
}
