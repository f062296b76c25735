/*
 * Builds toasts around a plain TextView: the make methods resolve the text and pick the platform
 * info icon when withIcon is set, then custom styles the view and returns the Toast without
 * showing it.
 */
package app.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** Toasts with an optional tinted icon beside the text. */
public final class ToastUtil {
    /**
     * Read by every toast built afterwards, so changing it affects all later toasts.
     */
    public static Typeface typeface = Typeface.DEFAULT;

    public static Toast make(Context context, int text, int duration, boolean withIcon) {
        return make(context, context.getString(text), duration, withIcon);
    }

    public static Toast make(Context context, CharSequence text, int duration, boolean withIcon) {
        Drawable icon = withIcon ? context.getDrawable(android.R.drawable.ic_dialog_info) : null;
        // Tint 0 and text colour 0 with shouldTint false: the icon keeps its own colours and the
        // text falls back to white.
        return custom(context, text, icon, 0, 0, duration, withIcon, false);
    }

    public static Toast custom(Context context, CharSequence text, Drawable icon, int tint, int textColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTypeface(typeface);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // Padding and icon gap are in pixels, not dp.
        view.setCompoundDrawablePadding(16);
        view.setPadding(32, 24, 32, 24);
        view.setBackgroundColor(0xE0303030);
        // A textColor of 0 means white, so fully transparent text cannot be chosen.
        view.setTextColor(textColor != 0 ? textColor : 0xFFFFFFFF);
        // The icon is set only when withIcon is true and an icon exists; SRC_IN keeps its shape
        // but paints it in tint.
        if (withIcon && icon != null) {
            if (shouldTint) icon.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }
}
