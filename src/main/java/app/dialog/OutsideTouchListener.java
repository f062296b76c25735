/*
 * Dismisses an AdPopupWindow when a touch on its content ends above the top of its close view.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.fenralin.free.R;

public class OutsideTouchListener implements View.OnTouchListener {
    public final AdPopupWindow popup;

    public OutsideTouchListener(AdPopupWindow popup) {
        this.popup = popup;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getTop is measured in the close view's parent, while getY is in the coordinates of the
        // touched content view.
        int closeTop = this.popup.contentView.findViewById(R.id.ic).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < closeTop) {
            this.popup.dismiss();
        }
        // Returning true consumes every touch, including the ones that do not dismiss.
        return true;
    }
}
