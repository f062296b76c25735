package app.connect;

import android.app.Activity;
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

    public MainClickListener(MainActivity act, int action_code) {
        action = action_code;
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
            case 0:
                MainActivity this$0 = activity;
                int requestCode = MainActivity.DEFAULT_FLAG;
                Objects.requireNonNull(this$0);
                RewardManager.getInstance().showVideo(this$0);
                break;
            case 1:
                MainActivity this$1 = activity;
                int requestCode1 = MainActivity.DEFAULT_FLAG;
                Objects.requireNonNull(this$1);
                RewardManager.getInstance().showVideo(this$1);
                break;
            case 2:
                MainActivity this$2 = activity;
                int requestCode2 = MainActivity.DEFAULT_FLAG;
                this$2.onConnectClick();
                break;
            case 3: {
                Activity this$3 = activity;
                int requestCode3 = MainActivity.DEFAULT_FLAG;
                Objects.requireNonNull(this$3);
                Intent intent = new Intent(this$3, ProxyAppActivity.class);
                this$3.startActivity(intent);
                break;
            }
            case 4: {
                MainActivity this$4 = activity;
                int requestCode4 = MainActivity.DEFAULT_FLAG;
                this$4.onConnectClick();
                break;
            }
            case 5: {
                Activity this$5 = activity;
                int requestCode5 = MainActivity.DEFAULT_FLAG;
                Objects.requireNonNull(this$5);
                String code = StringDecoder.decode(new byte[]{}, new byte[]{});
                MiscUtil.logFAEvent(code);

                Intent intent6 = new Intent(this$5, Faq.class);
                this$5.startActivity(intent6);
                break;
            }
            default: {
                Activity this$7 = activity;
                int requestCode6 = MainActivity.DEFAULT_FLAG;
                Objects.requireNonNull(this$7);
                String code = StringDecoder.decode(new byte[]{}, new byte[]{});
                MiscUtil.logFAEvent(code);

                Intent intent9 = new Intent(this$7, Faq.class);
                this$7.startActivity(intent9);
                break;
            }
        }
    }
}
