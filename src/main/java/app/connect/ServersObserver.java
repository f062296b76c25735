/*
 * Handles a servers-load result: loading is hidden in every case, true passes the activity to
 * serverChecker.check, and false or any error shows the load error.
 */
package app.connect;

import app.ads2.SimpleObserver;
import com.fenralin.free.activity.ServersActivity;

public class ServersObserver extends SimpleObserver {
    public final ServersActivity activity;

    public ServersObserver(ServersActivity serversActivity) {
        activity = serversActivity;
    }

    @Override
    public void onNext(Object value) {
        Boolean success = (Boolean)value;
        activity.hideLoading();
        if(success) {
            activity.serverChecker.check(activity);
            return;
        }

        activity.showLoadError();
    }

    @Override
    public void onError(Throwable error) {
        activity.hideLoading();
        activity.showLoadError();
    }
}
