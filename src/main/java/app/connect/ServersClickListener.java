/*
 * Click handler for the servers screen: code 0 closes it, and any other code starts a refresh that
 * marks the list as not loaded, shows a loading message from two string resources, and fetches
 * servers on an IO thread with the result handled by ServersCallback on the main thread.
 */
package app.connect;

import android.view.View;

import app.ads2.VpnManager;
import com.fenralin.free.R;
import com.fenralin.free.activity.ServersActivity;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ServersClickListener implements View.OnClickListener {
    public final ServersActivity activity;
    public final int action;

    public ServersClickListener(ServersActivity target, int actionCode) {
        action = actionCode;
        activity = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.closeScreen();
                return;
            }
            default: {
                ServersActivity activity = this.activity;
                // Reset first, so the shared flag reads false while the fetch is in flight.
                activity.serversLoaded.set(false);
                String title = activity.getString(R.string.n1);
                String message = activity.getString(R.string.e1);
                activity.showLoading(title, message);
                // subscribeOn runs the fetch off the UI thread; observeOn brings the result back
                // to the main thread, where view updates must happen.
                VpnManager.getInstance().fetchServers(activity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServersCallback(activity));
                return;
            }
        }
    }
}
