/*
 * Shows a startup screen with a progress bar while the core service starts and the VPN server list
 * is fetched, and finishes once that fetch settles. startLoading resets adShown and the bar, posts
 * a tick or progress runnable through a Handler, and subscribes to the fetch on an IO thread with
 * results delivered on the main thread. The observer sets adLoaded, and tryProceed turns a set
 * adLoaded into one SplashFinishEvent post followed by close. The fragment stays registered on the
 * default EventBus from onCreateView to onDestroyView.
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

import com.google.android.material.snackbar.Snackbar;
import com.fenralin.free.R;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.core.CoreManager;
import com.fenralin.free.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.events.AdShownEvent;
import app.events.SplashFinishEvent;


import app.ui.flow.SplashClickListener;
import app.ui.flow.SplashProgressRunnable;
import app.ui.flow.SplashTickRunnable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.startup.StringDecoder;

import app.ads2.VpnManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SplashWithAdFragment extends BaseFragment {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    @BindView(R.id.n1)
    public LinearLayout parent;

    public int pollIntervalMs = 20;
    /**
     * Ticks that fill the bar in about seven seconds: 7000 / 20 = 350, and 350 ticks of 20 ms make
     * 7000 ms. pollIntervalMs must be declared above this line, because initializers run in
     * textual order and a zero divisor would throw.
     */
    public int progressMax = (7000 / this.pollIntervalMs);
    @BindView(R.id.n_)
    public ProgressBar pbStartup;
    @BindView(R.id.so)
    public TextView tvLoading;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.bu, viewGroup, false);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so events reach this fragment only while its
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The OnKeyListener only sees key events while the view holds focus, so focus is taken on
        // every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Swallow the back key while the splash screen is showing
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // 0 is View.VISIBLE and 4 is KEYCODE_BACK, so back is consumed only while the
                // activity's splash frame is visible; the cast needs MainActivity as the host.
                if ((((MainActivity) SplashWithAdFragment.this.getActivity()).flSplash.getVisibility() == 0) && keyCode == 4) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        initView();
        startLoading();
    }

    public final void startLoading() {
        this.tvLoading.setText(R.string.kk);
        long startTime = SystemClock.elapsedRealtime();
        CoreManager.getInstance(getContext()).start();
        this.adShown = false;
        // With ads off, the tick runnable is posted and the bar is left as it is; otherwise the
        // bar is reset to 0 of 350 before the progress runnable starts.
        if (MiscUtil.isNoAD(getContext())) {
            Handler handler = new Handler();
            handler.postDelayed(new SplashTickRunnable(this, handler), this.pollIntervalMs);
        } else {
            this.progressMax = 7000 / this.pollIntervalMs;
            this.pbStartup.setMax(this.progressMax);
            this.progress = 0.0f;
            this.pbStartup.setProgress((int) this.progress);
            Handler handler = new Handler();
            handler.postDelayed(new SplashProgressRunnable(this, handler), this.pollIntervalMs);
        }
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If no result arrives within 15 seconds, timeout switches to an error Observable, so
        // onError runs and still sets adLoaded; observeOn puts every callback on the main thread,
        // where views may be changed.
        VpnManager.getInstance().fetchServers(getContext()).subscribeOn(Schedulers.io()).timeout(15L, TimeUnit.SECONDS, Observable.error(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})))).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object value) {
                VpnGetServersResp vpnGetServersResp = (VpnGetServersResp) value;
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                if (!isFragmentActive(SplashWithAdFragment.this)) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                } else if (vpnGetServersResp.isChinaIP != 0) {
                    // A nonzero isChinaIP shows an indefinite snackbar (-2 is LENGTH_INDEFINITE)
                    // and leaves adLoaded false, so tryProceed cannot finish the splash from this
                    // path.
                    Snackbar snackbar = Snackbar.make(SplashWithAdFragment.this.parent, SplashWithAdFragment.this.getString(2131755181), -2);
                    snackbar.setAction(R.string.n8, new SplashClickListener(SplashWithAdFragment.this));
                    snackbar.show();
                } else {
                    SplashWithAdFragment.this.adLoaded = true;
                    SplashWithAdFragment.this.tvLoading.setText(R.string.km);
                }
            }

            @Override
            public void onError(Throwable e) {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                Objects.requireNonNull(e);
                if (!isFragmentActive(SplashWithAdFragment.this)) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                    return;
                }
                // A failed or timed-out fetch still unblocks the splash while the fragment is
                // active.
                SplashWithAdFragment.this.adLoaded = true;

            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static boolean isFragmentActive(SplashWithAdFragment splashWithAdFragment) {
        return !(splashWithAdFragment.getActivity() == null || splashWithAdFragment.getActivity().isFinishing()) && splashWithAdFragment.isAdded();
    }

    public boolean adShown = false;
    public boolean adLoaded = false;

    public float progress = 0.0f;

    /**
     * Example: with adLoaded true and adShown false, this sets adShown, posts SplashFinishEvent
     * and closes; a second call finds adShown true and does nothing until startLoading clears it.
     */
    public static void tryProceed(final SplashWithAdFragment fragment) {
        if (!fragment.adShown && fragment.adLoaded) {
            fragment.adShown = true;
            EventBus.getDefault().post(new SplashFinishEvent());
            fragment.close();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdDisplayedEvent(AdShownEvent event) {
    }
}
