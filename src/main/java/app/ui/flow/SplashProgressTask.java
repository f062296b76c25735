/*
 * Runnable that SplashProgressRunnable posts to leave the splash screen. Index 0 serves as the
 * ad-show callback and index 1 runs after giving up; every index calls
 * SplashWithAdFragment.tryProceed on the owner's fragment.
 */
package app.ui.flow;

import com.fenralin.free.fragments.SplashWithAdFragment;

public final class SplashProgressTask implements Runnable {
    public final SplashProgressRunnable owner;
    public final int index;

    @Override
    public final void run() {
        switch (index) {
            default: {
                SplashWithAdFragment.tryProceed(this.owner.fragment);
                return;
            }
            case 0: {
                SplashWithAdFragment.tryProceed(this.owner.fragment);
                return;
            }
        }
    }

    public SplashProgressTask(final SplashProgressRunnable owner, final int index) {
        this.index = index;
        this.owner = owner;
    }
}
