package androidx.fragment.app;

/**
 * The obfuscated name of the fragment transaction (BackStackRecord) the code builds to show a dialog
 * fragment: c = doAddOp(containerViewId, fragment, tag, opcmd) with opcmd 1 = add, f = commit.
 */
public final class a_2 {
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
