/*
 * Click handler shared by the two buttons of PrivacyPromptFragment, which are told apart by the
 * index given at construction. Index 0 confirms: it sets an analytics flag to false, logs an event
 * and posts GuideFinishEvent on the default EventBus so a subscriber can end the guide. Any other
 * index logs an event and opens the privacy policy from the owner's activity.
 */
package app.ui.flow;

import android.view.View;

import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;

import app.analytics.AnalyticsLogger;
import org.greenrobot.eventbus.EventBus;
import app.events.GuideFinishEvent;
import app.startup.StringDecoder;

public final class ButtonClickListener implements View.OnClickListener {
    public final PrivacyPromptFragment owner;
    /**
     * 0 selects the confirm path; any other value selects the privacy-policy path.
     */
    public final int index;

    @Override
    public final void onClick(final View view) {
        switch (index) {
            case 0: {
                Objects.requireNonNull(owner);
                AnalyticsLogger.setFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Posted after the flag and the event are recorded, so subscribers see the updated
                // flag.
                EventBus.getDefault().post(new GuideFinishEvent());
                return;
            }
            default: {
                Objects.requireNonNull(owner);
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Uses the owner's current activity at click time.
                MiscUtil.openPrivacyPolicy(owner.getActivity());
                return;
            }
        }
    }

    public ButtonClickListener(PrivacyPromptFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
