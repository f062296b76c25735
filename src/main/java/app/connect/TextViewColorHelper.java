/*
 * Sets a TextView's text colour from a colour resource resolved through the activity's resources,
 * and returns the view's compound drawables (left, top, right, bottom) so the caller can tint them
 * as well.
 */
package app.connect;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.fenralin.free.activity.ConnectResultActivity;

public final class TextViewColorHelper {
    public static Drawable[] tintTextAndGetDrawables(ConnectResultActivity activity, int colorResId, TextView textView) {
        Resources resources = activity.getResources();
        textView.setTextColor(resources.getColor(colorResId));

        return textView.getCompoundDrawables();
    }
}
