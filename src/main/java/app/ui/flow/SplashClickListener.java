/*
 * Click handler that tells SplashWithAdFragment to start loading; it holds the fragment and does
 * nothing else.
 */
package app.ui.flow;

import android.view.View;

import com.fenralin.free.fragments.SplashWithAdFragment;

public class SplashClickListener implements View.OnClickListener {
    public final SplashWithAdFragment fragment;

    public SplashClickListener(SplashWithAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }
}
