package app.ui.flow;

import android.view.View;

import com.fenralin.free.fragments.BeforeConnectAdFragment;

import java.util.Objects;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class BeforeConnectAdCallback implements Observer {
    public final BeforeConnectAdFragment fragment;

    public BeforeConnectAdCallback(BeforeConnectAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object o) {
        View newAdView = (View) o;
        int modeDefault = BeforeConnectAdFragment.DEFAULT_VALUE;

        // Only swap the ad view while the fragment is still attached to a live activity
        if (fragment.e() != null && !fragment.e().isFinishing() && fragment.G()) {
            fragment.flAdContainer.removeAllViews();
            fragment.flAdContainer.addView(newAdView);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Objects.requireNonNull(throwable);
    }
}
