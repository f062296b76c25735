/*
 * Shows an ad panel before connecting. Once the view exists, it asks the AdManager singleton to
 * load an ad for a key and passes the result stream to a BeforeConnectAdCallback that holds this
 * fragment. Destroying the view releases that key again. The close control dismisses the fragment
 * and posts a CloseAdEvent on the default EventBus. The first child of the recommend container
 * gets a DismissClickListener built with this fragment.
 */
package com.fenralin.free.fragments;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.events.CloseAdEvent;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.flow.BeforeConnectAdCallback;

import com.fenralin.ad.AdManager;
import com.fenralin.free.R;

import app.ads.DismissClickListener;

import app.startup.StringDecoder;

public class BeforeConnectAdFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.gt)
    public FrameLayout flAdContainer;
    @BindView(R.id.gy)
    public FrameLayout flRecommend;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public BeforeConnectAdFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is the counterpart to the loadAd call in onViewCreated. It runs each time the view
        // is destroyed, whether or not a load was started.
        AdManager.getInstance()
                .release(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupView();
        // The ad load needs a Context, so without one no request is made, but the recommend
        // listener below is still set.
        if (getContext() != null) {
            AdManager.getInstance()
                    .loadAd(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .subscribe(new BeforeConnectAdCallback(this));
        }

        // This relies on the recommend container already having a child from the layout, because
        // getChildAt(0) returns null for an empty container.
        flRecommend.getChildAt(0)
                .setOnClickListener(new DismissClickListener(this));
    }

    @OnClick
    public void onClickClose() {
        // The fragment is dismissed before CloseAdEvent is posted, the same order as the
        // after-connect panel uses.
        dismiss();
        EventBus.getDefault()
                .post(new CloseAdEvent(null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bp, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
