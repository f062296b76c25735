package androidx.fragment.app;

import base.BaseFragment;

/** A DialogFragment under the short name the app's code uses for its dialogs (see base.BaseFragment). */
public class l_2 extends BaseFragment {

    /** onAttach's short name L: runs after the attach work. */
    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        L(context);
    }

    public void L(android.content.Context context) {
    }

    /** onDetach's short name R: runs after the detach work. */
    @Override
    public void onDetach() {
        super.onDetach();
        R();
    }

    public void R() {
    }
}
