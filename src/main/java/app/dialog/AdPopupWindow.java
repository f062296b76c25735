/*
 * Builds a full-width, wrap-height, focusable popup with a white background from an inflated
 * layout, and gives it two ways to close. A click on the close view goes to a DismissClickListener
 * holding this popup. A touch on the content goes to an OutsideTouchListener, which dismisses the
 * popup when the finger lifts above that close view.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenralin.free.R;

import app.ads.DismissClickListener;

public class AdPopupWindow extends PopupWindow {

    /**
     * Public because OutsideTouchListener reads it on every touch to find the close view's top
     * edge.
     */
    public View contentView;
    public static final int NO_VALUE = 0;

    public AdPopupWindow(Context context) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(R.layout.e_, null);
        contentView.findViewById(R.id.ic).setOnClickListener(new DismissClickListener(this));
        setContentView(contentView);

        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.a2b);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        contentView.setOnTouchListener(new OutsideTouchListener(this));
    }


}
