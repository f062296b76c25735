/*
 * Shows a panel with an ad container that the user can only leave through its close control. While
 * the fragment is resumed, the root view takes focus and consumes the back key. A click on the
 * close view, wired by the companion binding class, dismisses the fragment and then posts a
 * CloseAdEvent with a null argument on the default EventBus. The layout is inflated and its views
 * bound in onCreateView, before onViewCreated calls setupView.
 */
package com.fenralin.free.fragments;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;

import app.events.CloseAdEvent;

import java.util.Objects;

import app.startup.StringDecoder;

public class AfterConnectNativeAdFragment extends BaseFragment {

    /**
     * Ad slot from the inflated layout; the binding class sets it during ButterKnife.bind and sets
     * it back to null on unbind.
     */
    @BindView(R.id.gt)
    public FrameLayout flAdContainer;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public AfterConnectNativeAdFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Swallow the back key while this fragment is shown
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Each resume installs a fresh listener on the root view, replacing the one set by the
        // previous resume.
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Returning true marks the back key as consumed so the host does not act on it; every
            // other key returns false and keeps its usual handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        setupView();

        if (getContext() != null) {
            MainActivity activity = (MainActivity) getActivity();
            Objects.requireNonNull(activity);
        }
    }

    @OnClick
    public void onClickClose() {
        // dismiss() is called before the event is posted, so CloseAdEvent subscribers run after
        // the dismissal has been requested.
        dismiss();
        EventBus.getDefault()
                .post(new CloseAdEvent(null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bo, container, false);
        // Binding here sets flAdContainer before onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }
}
