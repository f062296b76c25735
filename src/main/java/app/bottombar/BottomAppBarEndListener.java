/*
 * Tracks one BottomAppBar animation: each start increments the bar's s0 field, and the end passes
 * the bar to BottomAppBar.z before clearing its n0 reference.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarEndListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomAppBarEndListener(BottomAppBar bab) {
        bar = bab;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bar.s0++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.z(bar);
        bar.n0 = null;
    }
}
