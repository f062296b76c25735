package app.ui.flow;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;

import app.analytics.AnalyticsLogger;
import org.greenrobot.eventbus.EventBus;
import app.events.GuideFinishEvent;
import app.startup.StringDecoder;

public final class ButtonClickListener implements View.OnClickListener {
    public final PrivacyPromptFragment owner;
    public final int index;

    @Override
    public final void onClick(final View view) {
        switch (index) {
            case 0: {
                final PrivacyPromptFragment fragment = this.owner;
                int initialValue = PrivacyPromptFragment.MODE_DEFAULT;
                Objects.requireNonNull(fragment);
                AnalyticsLogger.setFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventBus.getDefault().post(new GuideFinishEvent());
                return;
            }
            default: {
                final Fragment fragment = this.owner;
                final int n = PrivacyPromptFragment.MODE_DEFAULT;
                Objects.requireNonNull(fragment);
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                MiscUtil.openPrivacyPolicy(fragment.getActivity());
                return;
            }
        }
    }

    public ButtonClickListener(PrivacyPromptFragment owner, int n) {
        this.index = n;
        this.owner = owner;
    }
}
