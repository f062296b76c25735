package flow;

import android.os.Handler;

import com.fenralin.free.AppOpenManager;
import com.fenralin.free.fragments.SplashWithOpenAdFragment;

import app.ui.flow.OpenAdShowCallback;

/** The splash's app-open ad poll under the name the splash uses (see OpenAdShowCallback). */
public class OpenAdProgressRunnable extends OpenAdShowCallback {

    public OpenAdProgressRunnable(SplashWithOpenAdFragment fragment, Handler handler, AppOpenManager manager) {
        super(fragment, handler, manager);
    }
}
