package app.connect;

import android.app.Activity;
import android.view.View;

import app.transition.ActivityTransition;
import com.fenralin.free.activity.ConnectResultActivity;
import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;

public final class ConnectResultClickListener implements View.OnClickListener {
    public final ConnectResultActivity activity;
    public final int action;

    public ConnectResultClickListener(ConnectResultActivity targetActivity, int i) {
        action = i;
        activity = targetActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Activity this$0 = activity;
                int requestCode = ConnectResultActivity.defaultMode;
                this$0.finish();
                ActivityTransition.close(this$0);
                return;
            }
            case 1: {
                ConnectResultActivity this$0 = activity;
                int requestCode = ConnectResultActivity.defaultMode;
                Objects.requireNonNull(this$0);
                MiscUtil.startVipActivity(this$0);
                return;
            }
            case 2: {
                ConnectResultActivity this$0 = activity;
                int requestCode = ConnectResultActivity.defaultMode;
                Objects.requireNonNull(this$0);
                MiscUtil.startVipActivity(this$0);
                return;
            }
            case 3: {
                ConnectResultActivity this$0 = activity;
                int requestCode = ConnectResultActivity.defaultMode;
                Objects.requireNonNull(this$0);
                MiscUtil.tellFriend(this$0);
                return;
            }
            default: {
                ConnectResultActivity this$0 = activity;
                int requestCode = ConnectResultActivity.defaultMode;
                Objects.requireNonNull(this$0);
                MiscUtil.rateUs(this$0);
                return;
            }
        }
    }
}
