/*
 * Shows a quit confirmation with a title, a message and an ad container. onViewCreated fills the
 * title and message from two string arguments. The cancel and OK controls, wired by the binding
 * class, each dismiss the fragment and then post CancelQuitAppEvent or ConfirmQuitAppEvent on the
 * default EventBus for the host to act on. resetView lets the same instance be shown again with an
 * empty ad container.
 */
package com.fenralin.free.fragments;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenralin.free.R;

import app.events.CancelQuitAppEvent;
import app.events.ConfirmQuitAppEvent;

import app.startup.StringDecoder;

public class QuitAppFragment extends BaseFragment {

    @BindView(R.id.gt)
    public FrameLayout flAdContainer;

    @BindView(R.id.tg)
    public TextView tvTitle;

    @BindView(R.id.sp)
    public TextView tvMessage;

    public QuitAppFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The fragment needs arguments to be set before its view is created. A key missing from
        // the bundle yields null, and the TextView then shows empty text.
        Bundle bundle = getArguments();
        String title = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        String content = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        tvTitle.setText(title);
        tvMessage.setText(content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bs, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    public void clickCancel() {
        // Both handlers dismiss first and post their event second, so subscribers run after the
        // dismissal has been requested.
        dismiss();

        EventBus.getDefault()
                .post(new CancelQuitAppEvent());
    }

    @OnClick
    public void clickOk() {
        dismiss();

        EventBus.getDefault()
                .post(new ConfirmQuitAppEvent());
    }

    /** Shows the panel again, without the previous ad. */
    public void resetView() {
        // Both null checks let resetView be called before the view is created or after it is torn
        // down without failing.
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
        if (flAdContainer != null) {
            flAdContainer.removeAllViews();
        }
    }
}
