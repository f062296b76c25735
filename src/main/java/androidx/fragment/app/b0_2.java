package androidx.fragment.app;

/**
 * The app's code reaches an activity's FragmentManager under this short name (BaseActivity.K());
 * it holds the real one. a_2 adds fragments to it.
 */
public class b0_2 {
    public final FragmentManager manager;

    public b0_2(FragmentManager manager) {
        this.manager = manager;
    }
}
