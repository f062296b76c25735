/*
 * Shows the startup progress screen in a variant that ignores splash visibility and always blocks
 * the back key. startLoading resets adShown. Unless ads are off and the fetch has already settled,
 * it resets the bar and posts a NoAdProgressRunnable; in that remaining case it calls tryProceed
 * directly. The VPN server fetch runs in the background and sets adLoaded on success or error, and
 * tryProceed turns adLoaded into a single SplashFinishEvent post and close.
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
import com.fenralin.free.core.CoreManager;
import com.fenralin.free.utils.MiscUtil;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.events.SplashFinishEvent;


import app.ui.flow.NoAdClickListener;
import app.ui.flow.NoAdProgressRunnable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.startup.StringDecoder;

import app.ads2.VpnManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SplashWithoutAdFragment extends BaseFragment {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    @BindView(R.id.n1)
    public LinearLayout parent;

    /**
     * adShown guards against finishing twice; adLoaded is set by the fetch observer and gates
     * tryProceed.
     */
    public boolean adShown = false;
    public boolean adLoaded = false;
    public int pollIntervalMs = 20;
    /**
     * 7000 / 20 = 350 ticks, which fill the bar in about seven seconds.
     */
    public int progressMax = (7000 / this.pollIntervalMs);
    @BindView(R.id.n_)
    public ProgressBar pbStartup;
    public float progress = 0.0f;
    @BindView(R.id.so)
    public TextView tvLoading;

    public static boolean isFragmentActive(SplashWithoutAdFragment splashWithoutAdFragment) {
        // True only when the fragment is added to an activity that exists and is not finishing;
        // both observer callbacks check it before touching views.
        return splashWithoutAdFragment.getActivity() != null && !splashWithoutAdFragment.getActivity().isFinishing() && splashWithoutAdFragment.isAdded();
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
        // Always swallow the back key on this splash screen
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Returns true for back regardless of splash visibility, so back presses are
                // consumed for as long as this view has focus.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        initView();
        startLoading();
    }

    public final void startLoading() {
        this.tvLoading.setText(R.string.kk);
        long startTime = SystemClock.elapsedRealtime();
        CoreManager.getInstance(getContext()).start();
        this.adShown = false;
        // On the first call from onViewCreated, adLoaded is still false, so this branch always
        // runs then; tryProceed is called directly only when ads are off and an earlier fetch
        // already set adLoaded.
        if (!MiscUtil.isNoAD(getContext()) || !this.adLoaded) {
            this.progressMax = 7000 / this.pollIntervalMs;
            this.pbStartup.setMax(this.progressMax);
            this.progress = 0.0f;
            this.pbStartup.setProgress((int) this.progress);
            Handler handler = new Handler();
            handler.postDelayed(new NoAdProgressRunnable(this, handler), this.pollIntervalMs);
        } else {
            tryProceed();
        }
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Timeout turns a fetch with no result after 15 seconds into onError, which still sets
        // adLoaded; callbacks run on the main thread.
        VpnManager.getInstance().fetchServers(getContext()).subscribeOn(Schedulers.io()).timeout(15L, TimeUnit.SECONDS, Observable.error(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})))).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object value) {
                VpnGetServersResp resp = (VpnGetServersResp) value;
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                if (!isFragmentActive(SplashWithoutAdFragment.this)) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                } else if (resp.isChinaIP != 0) {
                    // A nonzero isChinaIP shows an indefinite snackbar whose action goes to
                    // NoAdClickListener and keeps adLoaded false.
                    Snackbar snackbar = Snackbar.make(SplashWithoutAdFragment.this.parent, SplashWithoutAdFragment.this.getString(2131755181), -2);
                    snackbar.setAction(R.string.n8, new NoAdClickListener(SplashWithoutAdFragment.this));
                    snackbar.show();
                } else {
                    SplashWithoutAdFragment.this.adLoaded = true;
                    SplashWithoutAdFragment.this.tvLoading.setText(R.string.km);
                }
            }

            @Override
            public void onError(Throwable e) {
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                Objects.requireNonNull(e);
                // Results for a removed fragment or a finishing activity are only logged.
                if (!isFragmentActive(SplashWithoutAdFragment.this)) {
                    MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), SystemClock.elapsedRealtime() - startTime);
                } else {
                    SplashWithoutAdFragment.this.adLoaded = true;
                }
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Example: adLoaded false returns at once; adLoaded true with adShown false sets adShown,
     * posts SplashFinishEvent and closes; later calls then do nothing until startLoading clears
     * adShown.
     */
    public final void tryProceed() {
        if (!this.adLoaded) {
            return;
        }
        if (!this.adShown) {
            this.adShown = true;
            EventBus.getDefault().post(new SplashFinishEvent());
            close();
        }
    }
}
