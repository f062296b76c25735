package androidx.fragment.app;

/**
 * A fragment transaction under the short names the app's code calls: c(container, fragment, tag, 1)
 * adds the fragment (a container of 0 shows a DialogFragment as a dialog), f() commits.
 */
public class a_2 {
    public final FragmentTransaction transaction;

    public a_2(b0_2 fragmentManager) {
        transaction = fragmentManager.manager.beginTransaction();
    }

    public void c(int containerViewId, Fragment fragment, String tag, int opcmd) {
        transaction.add(containerViewId, fragment, tag);
    }

    public int f() {
        return transaction.commit();
    }
}
