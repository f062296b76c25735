/*
 * Shows the same startup progress screen as the other splash fragments but hands its progress and
 * fetch handling to helper objects. onViewCreated starts the core service. It then either finishes
 * at once when ads are off, or resets the bar and posts an OpenAdProgressRunnable that also
 * receives the application's app-open manager. Finally it subscribes an OpenAdCallback, given this
 * fragment and the start time, to the VPN server fetch. Unlike SplashWithAdFragment it does not
 * register on EventBus.
 */
package com.fenralin.free.fragments;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.free.MainApplication;
import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.CoreManager;
import com.fenralin.free.utils.MiscUtil;

import app.events.SplashFinishEvent;

import app.ui.flow.OpenAdCallback;
import app.ui.flow.OpenAdProgressRunnable;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.startup.StringDecoder;

import app.ads2.VpnManager;

public class SplashWithOpenAdFragment extends BaseFragment {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    @BindView(R.id.n1)
    public LinearLayout parent;

    public int pollIntervalMs = 20;
    /**
     * 7000 / 20 = 350 ticks, about seven seconds at one tick per 20 ms; pollIntervalMs must stay
     * declared above this line.
     */
    public int progressMax = (7000 / this.pollIntervalMs);
    @BindView(R.id.n_)
    public ProgressBar pbStartup;
    public float progress = 0.0f;
    @BindView(R.id.so)
    public TextView tvLoading;

    /**
     * True only while the fragment is attached to an activity that exists and is not finishing.
     */
    public static boolean isFragmentActive(SplashWithOpenAdFragment splashWithOpenAdFragment) {
        return !(splashWithOpenAdFragment.getActivity() == null || splashWithOpenAdFragment.getActivity().isFinishing()) && splashWithOpenAdFragment.isAdded();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.bu, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Swallow the back key while the splash screen is showing
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back is consumed only while MainActivity's splash frame is visible (0 is
                // View.VISIBLE, 4 is KEYCODE_BACK).
                if ((((MainActivity) SplashWithOpenAdFragment.this.getActivity()).flSplash.getVisibility() == 0) && keyCode == 4) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        initView();
        this.tvLoading.setText(R.string.kk);
        long startTime = SystemClock.elapsedRealtime();
        CoreManager.getInstance(getContext()).start();
        // With ads off, SplashFinishEvent is posted and close is called right away, yet the
        // analytics event and the server fetch below still run.
        if (MiscUtil.isNoAD(getContext())) {
            EventBus.getDefault().post(new SplashFinishEvent());
            close();
        } else {
            this.progressMax = 7000 / this.pollIntervalMs;
            this.pbStartup.setMax(this.progressMax);
            this.progress = 0.0f;
            this.pbStartup.setProgress((int) this.progress);
            // The Handler is created on the main thread here, so the runnable's ticks run on the
            // same thread as the views.
            Handler handler = new Handler();
            handler.postDelayed(new OpenAdProgressRunnable(this, handler, MainApplication.getAppOpenManager()), this.pollIntervalMs);
        }
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fetch runs on an IO thread; a missing result after 15 seconds becomes an error, and
        // OpenAdCallback receives every event on the main thread.
        VpnManager.getInstance().fetchServers(getContext()).subscribeOn(Schedulers.io()).timeout(15L, TimeUnit.SECONDS, Observable.error(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})))).observeOn(AndroidSchedulers.mainThread()).subscribe(new OpenAdCallback(this, startTime));
    }
}
