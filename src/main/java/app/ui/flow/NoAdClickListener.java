package app.ui.flow;

import android.view.View;

import com.fenralin.free.fragments.SplashWithoutAdFragment;

/** Retry on the splash without ads: loads the server list again. */
public class NoAdClickListener implements View.OnClickListener {
    public final SplashWithoutAdFragment fragment;

    public NoAdClickListener(SplashWithoutAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }
}
