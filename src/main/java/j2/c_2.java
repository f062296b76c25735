package j2;

import android.view.View;

import viewbinding.ViewFinder;

/** ButterKnife's view lookups under the shortened names some _ViewBinding classes call: a = castView, b = findRequiredView. */
public class c_2 extends ViewFinder {

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return castView(view, id, who, cls);
    }

    public static View b(View source, int id, String who) {
        return findRequiredView(source, id, who);
    }
}
