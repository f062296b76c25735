/*
 * Click handler for the connection-failure screen, chosen by an action code fixed at construction:
 * 0 finishes with result 100, 1 starts an activity from an Intent whose action is a decoded
 * string, and any other code finishes with result 101.
 */
package app.connect;

import android.content.Intent;
import android.view.View;

import app.startup.StringDecoder;
import com.fenralin.free.activity.ConnectFailedActivity;

import java.util.Objects;

public final class ConnectFailedClickListener implements View.OnClickListener {
    public final ConnectFailedActivity activity;
    public final int action;

    public ConnectFailedClickListener(ConnectFailedActivity target, int actionCode) {
        action = actionCode;
        activity = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.setResult(100);
                activity.finish();
                return;
            }
            case 1: {
                Objects.requireNonNull(activity);
                // The Intent carries only an action, so the system picks the handling activity;
                // startActivity throws ActivityNotFoundException if none matches.
                String intentAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                activity.startActivity(new Intent(intentAction));
                return;
            }
            default: {
                activity.setResult(101);
                activity.finish();
                return;
            }
        }
    }
}
