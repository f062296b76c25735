/*
 * Tracks one BottomAppBar animation: each start increments the bar's s0 field, and the end passes
 * the bar to BottomAppBar.z, checks the bar is non-null, then clears its o0_3 reference.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class BottomAppBarFabListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomAppBarFabListener(BottomAppBar bab) {
        bar = bab;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bar.s0++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.z(bar);
        Objects.requireNonNull(bar);
        bar.o0_3 = null;
    }
}
