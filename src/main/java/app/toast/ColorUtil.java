package app.toast;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorUtil {

    public static int get(Context context, int color) {
        return ContextCompat.getColor(context, color);
    }
}
