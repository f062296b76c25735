// Stand-in for drawer-behavior's AdvanceDrawerLayout (com.infideap.drawerbehavior, not served by the
// registry): a DrawerLayout that, while a drawer slides open, shrinks the content view to the scale
// set for that side, moves it aside with the drawer, raises it to the set elevation and rounds its
// corners to the set radius.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * On every slide, the first child with no gravity is redrawn from the setting stored for the
 * drawer's absolute side: its scale falls from 1 toward the set percentage (0.8 at half open gives
 * 0.9), its elevation and corner radius grow with the offset, and it moves away from the drawer by
 * the drawer's width times the offset.
 */
public class AdvanceDrawerLayout extends DrawerLayout {
    private final SparseArray<Setting> settings = new SparseArray<>();

    private static class Setting {
        float percentage = 1f;
        float elevation = 0f;
        float radius = 0f;
    }

    public AdvanceDrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdvanceDrawerLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvanceDrawerLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                updateContent(drawerView, slideOffset);
            }
        });
    }

    public void setViewScale(int gravity, float percentage) {
        setting(gravity).percentage = percentage;
    }

    public void setViewElevation(int gravity, float elevation) {
        setting(gravity).elevation = elevation;
    }

    public void setRadius(int gravity, float radius) {
        setting(gravity).radius = radius;
    }

    private Setting setting(int gravity) {
        int absolute = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection());
        Setting setting = settings.get(absolute);
        if (setting == null) {
            setting = new Setting();
            settings.put(absolute, setting);
        }
        return setting;
    }

    private void updateContent(View drawerView, float slideOffset) {
        int gravity = GravityCompat.getAbsoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        Setting setting = settings.get(gravity);
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY) {
                content = child;
                break;
            }
        }
        if (setting == null || content == null) {
            return;
        }
        float scale = 1f - (1f - setting.percentage) * slideOffset;
        content.setScaleX(scale);
        content.setScaleY(scale);
        content.setElevation(setting.elevation * slideOffset);
        content.setTranslationX((gravity == Gravity.LEFT ? 1 : -1) * drawerView.getWidth() * slideOffset);
        final float radius = setting.radius * slideOffset;
        content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        content.setClipToOutline(radius > 0);
    }
}
