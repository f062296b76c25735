/*
 * Holds the title, icon and package name of one listed app.
 */
package app.ads2;

import android.graphics.drawable.Drawable;

public class AppEntry {
    public CharSequence title;
    public Drawable icon;
    public String packageName;
}
