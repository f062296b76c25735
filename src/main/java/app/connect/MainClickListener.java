/*
 * Routes clicks on the main screen by an action code given at construction: a rewarded video, the
 * connect handler, the per-app proxy screen, or the FAQ screen preceded by an analytics event.
 * Each instance serves one button, so several instances share the same activity and differ only in
 * their code.
 */
package app.connect;

import android.content.Intent;
import android.view.View;

import app.ads2.RewardManager;
import app.startup.StringDecoder;
import com.fenralin.free.activity.Faq;
import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.activity.ProxyAppActivity;
import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public MainClickListener(MainActivity act, int actionCode) {
        action = actionCode;
        // Every branch assigns the same activity, so the code has no effect on construction; a
        // final field must be assigned on every path, and each case does so.
        switch(action) {
            case 0: {
                activity = act;
                break;
            }
            case 1: {
                activity = act;
                break;
            }
            case 2: {
                activity = act;
                break;
            }
            case 3: {
                activity = act;
                break;
            }
            case 4: {
                activity = act;
                break;
            }
            case 5: {
                activity = act;
                break;
            }
            default: {
                activity = act;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            // Codes 0 and 1 both ask the shared RewardManager to show a video for this activity.
            case 0:
                Objects.requireNonNull(activity);
                RewardManager.getInstance().showVideo(activity);
                break;
            case 1:
                Objects.requireNonNull(activity);
                RewardManager.getInstance().showVideo(activity);
                break;
            case 2:
                // Codes 2 and 4 both delegate to the activity's connect handler.
                activity.onConnectClick();
                break;
            case 3: {
                Objects.requireNonNull(activity);
                // An explicit intent, so it always targets ProxyAppActivity.
                Intent intent = new Intent(activity, ProxyAppActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 4: {
                activity.onConnectClick();
                break;
            }
            case 5: {
                Objects.requireNonNull(activity);
                // Code 5 and any unlisted code behave the same: log an event named by a decoded
                // string, then open the Faq screen.
                String code = StringDecoder.decode(new byte[]{}, new byte[]{});
                MiscUtil.logFAEvent(code);

                Intent intent = new Intent(activity, Faq.class);
                activity.startActivity(intent);
                break;
            }
            default: {
                Objects.requireNonNull(activity);
                String code = StringDecoder.decode(new byte[]{}, new byte[]{});
                MiscUtil.logFAEvent(code);

                Intent intent = new Intent(activity, Faq.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
