/*
 * Finishes a menu animation on a BottomAppBar. Unless the animation was cancelled, it handles any
 * pending menu resource id held in bar.t0 and then sets the ActionMenuView's position through a
 * MenuRestoreRunnable, either at once or posted to the view.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuRestoreListener extends AnimatorListenerAdapter {
    public final ActionMenuView menuView;
    public final int menuId;
    public final boolean animate;
    public final BottomAppBar bar;
    /**
     * Set by onAnimationCancel; Android calls onAnimationEnd after a cancel as well, so this flag
     * is what keeps a cancelled animation from touching the menu.
     */
    public boolean cancelled;

    public MenuRestoreListener(BottomAppBar bab, ActionMenuView view, int id, boolean _animate) {
        bar = bab;
        menuView = view;
        menuId = id;
        animate = _animate;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            BottomAppBar bab = bar;
            int pendingMenuResId = bab.t0;
            boolean floatAnimating = pendingMenuResId != 0;
            // A non-zero t0 is a pending id: t0 is reset to 0 so the same id is not handled twice,
            // the current items are cleared, and the id is passed to bab.o.
            if (pendingMenuResId != 0) {
                bab.t0 = 0;
                bab.getMenu().clear();
                bab.o(pendingMenuResId);
            }
            MenuRestoreRunnable runnable = new MenuRestoreRunnable(bab, menuView, menuId, animate);
            // A replaced menu is laid out first, so the translation is applied on the next frame
            if (floatAnimating) {
                menuView.post(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
