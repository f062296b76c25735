/*
 * Runnable that ends the splash screen. It posts SplashFinishEvent on the default EventBus and
 * then closes the fragment held by its OpenAdProgressRunnable owner. Both index values run the
 * same steps.
 */
package app.ui.flow;

import java.util.Objects;

import app.base.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import app.events.SplashFinishEvent;

public final class OpenAdShowTask implements Runnable {
    public final OpenAdProgressRunnable owner;
    public final int index;

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                final BaseFragment fragment = this.owner.fragment;
                // Fails with NullPointerException if the owner has no fragment, before any event
                // is posted.
                Objects.requireNonNull(fragment);
                // The event is posted before close(), so subscribers hear of it while the fragment
                // is still open.
                EventBus.getDefault().post(new SplashFinishEvent());
                fragment.close();
                return;
            }
            default: {
                final BaseFragment fragment = this.owner.fragment;
                Objects.requireNonNull(fragment);
                EventBus.getDefault().post(new SplashFinishEvent());
                fragment.close();
                return;
            }
        }
    }

    public OpenAdShowTask(final OpenAdProgressRunnable owner, final int index) {
        this.index = index;
        this.owner = owner;
    }
}
