package app.base;

import base.BaseFragment;

/** The app's dialogs: a BaseFragment shown as a dialog. */
public class BaseDialogFragment extends BaseFragment {
}
