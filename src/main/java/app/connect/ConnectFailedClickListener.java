package app.connect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.startup.StringDecoder;
import com.fenralin.free.activity.ConnectFailedActivity;

import java.util.Objects;

public final class ConnectFailedClickListener implements View.OnClickListener {
    public final ConnectFailedActivity activity;
    public final int action;

    public ConnectFailedClickListener(ConnectFailedActivity target, int action_code) {
        action = action_code;
        activity = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Activity this$0 = activity;
                int requestCode = ConnectFailedActivity.DEFAULT_VALUE;
                this$0.setResult(100);
                this$0.finish();
                return;
            }
            case 1: {
                Activity this$0 = activity;
                int requestCode = ConnectFailedActivity.DEFAULT_VALUE;
                Objects.requireNonNull(this$0);
                String intentAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                this$0.startActivity(new Intent(intentAction));
                return;
            }
            default: {
                Activity this$0 = activity;
                int requestCode = ConnectFailedActivity.DEFAULT_VALUE;
                this$0.setResult(101);
                this$0.finish();
                return;
            }
        }
    }
}
