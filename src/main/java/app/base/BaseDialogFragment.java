package app.base;

import androidx.fragment.app.l_2;

/** The app's dialogs: a BaseFragment shown as a dialog. */
public class BaseDialogFragment extends l_2 {

    /**
     * ButterKnife under the name the dialogs call (a = bind); inside the dialogs this nested name
     * stands before the imported library class and hands on to it.
     */
    public static class ButterKnife {
        public static butterknife.Unbinder a(Object target, android.view.View source) {
            return butterknife.ButterKnife.bind(target, source);
        }

        public static butterknife.Unbinder bind(Object target, android.view.View source) {
            return butterknife.ButterKnife.bind(target, source);
        }
    }
}
