/*
 * Deferred last step of menu restoration: when run, it sets the ActionMenuView's horizontal
 * translation to the value bar.C computes from the view, the stored menu id and the animate flag.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuRestoreRunnable implements Runnable {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int menuId;
    public final boolean animate;

    public MenuRestoreRunnable(BottomAppBar bab, ActionMenuView view, int id, boolean _animate) {
        bar = bab;
        menuView = view;
        menuId = id;
        animate = _animate;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bar.C(menuView, menuId, animate));
    }
}
