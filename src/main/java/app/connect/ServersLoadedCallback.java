package app.connect;

import com.fenralin.free.activity.MainActivity;

/** After the disconnect check: the disconnect result (ResultSubscriber) under the name ActivityAction uses. */
public class ServersLoadedCallback extends ResultSubscriber {

    public ServersLoadedCallback(MainActivity activity) {
        super(activity);
    }
}
