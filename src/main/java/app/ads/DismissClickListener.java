/*
 * Turns a click into closing whatever owner was passed to the constructor.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

/**
 * Click that closes its owner: dismisses a popup or dialog, finishes an activity, or runs the
 * given action.
 */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * The owner is a PopupWindow, DialogFragment, Activity or Runnable, set by whichever
     * constructor was called.
     */
    public final Object owner;

    public DismissClickListener(PopupWindow popupWindow) {
        this.owner = popupWindow;
    }

    public DismissClickListener(DialogFragment dialogFragment) {
        this.owner = dialogFragment;
    }

    public DismissClickListener(Activity activity) {
        this.owner = activity;
    }

    public DismissClickListener(Runnable action) {
        this.owner = action;
    }

    @Override
    public void onClick(View view) {
        // The action depends on the owner's runtime type: a popup or dialog is dismissed, an
        // activity is finished, and anything else is cast to Runnable and run.
        if (owner instanceof PopupWindow) {
            ((PopupWindow) owner).dismiss();
        } else if (owner instanceof DialogFragment) {
            ((DialogFragment) owner).dismiss();
        } else if (owner instanceof Activity) {
            ((Activity) owner).finish();
        } else {
            ((Runnable) owner).run();
        }
    }
}
