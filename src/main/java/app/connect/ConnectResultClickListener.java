/*
 * Click handler for the connection-result screen, chosen by an action code fixed at construction:
 * 0 finishes the activity and then applies ActivityTransition.close, 1 and 2 both open the VIP
 * screen, 3 calls MiscUtil.tellFriend, and any other code calls MiscUtil.rateUs.
 */
package app.connect;

import android.view.View;

import app.transition.ActivityTransition;
import com.fenralin.free.activity.ConnectResultActivity;
import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;

public final class ConnectResultClickListener implements View.OnClickListener {
    public final ConnectResultActivity activity;
    public final int action;

    public ConnectResultClickListener(ConnectResultActivity targetActivity, int actionCode) {
        action = actionCode;
        activity = targetActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.finish();
                ActivityTransition.close(activity);
                return;
            }
            case 1: {
                Objects.requireNonNull(activity);
                // Codes 1 and 2 take the same path, so two separate buttons can lead to the VIP
                // screen.
                MiscUtil.startVipActivity(activity);
                return;
            }
            case 2: {
                Objects.requireNonNull(activity);
                MiscUtil.startVipActivity(activity);
                return;
            }
            case 3: {
                Objects.requireNonNull(activity);
                MiscUtil.tellFriend(activity);
                return;
            }
            default: {
                Objects.requireNonNull(activity);
                MiscUtil.rateUs(activity);
                return;
            }
        }
    }
}
