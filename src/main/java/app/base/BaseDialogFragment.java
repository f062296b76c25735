package app.base;

import androidx.fragment.app.l_2;

/** The app's dialogs: a BaseFragment shown as a dialog. */
public class BaseDialogFragment extends l_2 {
}
