package viewbinding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's view lookups under the names the hand-written _ViewBinding classes call
 * (also as ViewUtils, ViewBindingUtils and j2.c_2); they hand on to butterknife.internal.Utils.
 */
public class ViewFinder {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
