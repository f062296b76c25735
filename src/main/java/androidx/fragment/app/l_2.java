package androidx.fragment.app;

import base.BaseFragment;

/** A DialogFragment under the short name the app's code uses for its dialogs (see base.BaseFragment). */
public class l_2 extends BaseFragment {
}
