package app.base;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * The app's fragments: shown in a container of the screen, or as a dialog.
 */
public class BaseFragment extends DialogFragment {

    /** The overlay takes the touches meant for the screen below it. */
    public void setupView() {
        if (getView() != null) getView().setClickable(true);
    }

    public void initView() {
        setupView();
    }

    /** A dialog is dismissed; a fragment placed in the screen is hidden and stays for reuse. */
    @Override
    public void dismiss() {
        if (getShowsDialog()) {
            super.dismiss();
        } else if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    public void close() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
