package androidx.fragment.app;

/** The obfuscated name of FragmentManager the code gets from K(): it holds the activity's manager. */
public final class b0_2 {
    public final FragmentManager manager;

    public b0_2(FragmentManager manager) {
        this.manager = manager;
    }
}
