package app.ui.flow;

import com.fenralin.free.fragments.SplashWithOpenAdFragment;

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
                final String tag = SplashWithOpenAdFragment.TAG;
                Objects.requireNonNull(fragment);
                EventBus.getDefault().post(new SplashFinishEvent());
                fragment.close();
                return;
            }
            default: {
                final BaseFragment fragment = this.owner.fragment;
                final String tag2 = SplashWithOpenAdFragment.TAG;
                Objects.requireNonNull(fragment);
                EventBus.getDefault().post(new SplashFinishEvent());
                fragment.close();
                return;
            }
        }
    }

    public OpenAdShowTask(final OpenAdProgressRunnable owner, final int n) {
        this.index = n;
        this.owner = owner;
    }
}
