package base;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A fragment shown over the home screen. */
public class BaseFragment extends Fragment {

    /** The overlay takes the touches meant for the screen below it. */
    public void setupView() {
        View view = getView();
        if (view != null) view.setClickable(true);
    }

    public void dismiss() {
        View view = getView();
        if (view != null) view.setVisibility(View.GONE);
    }

    public void close() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
