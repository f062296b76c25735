package app.connect;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AdEventTracker;
import app.startup.StringDecoder;
import com.fenralin.free.activity.ConnectResultActivity;
import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;

public class ConnectResultObserver implements f8.m_2 {
    public final ConnectResultActivity activity;
    public final ViewGroup container;

    public ConnectResultObserver(ConnectResultActivity act, ViewGroup conn) {
        activity = act;
        container = conn;
    }

    @Override
    public void c(g8.b_2 disposable) {
        // no-op
    }

    @Override
    public void d(Object value) { // View
        View view = (View)value;
        if(!activity.isFinishing()) {
            container.addView(view);
            AdEventTracker.INSTANCE.recordPageWithAd(ConnectResultObserver.class.getSimpleName());
        }
    }

    @Override
    public void a(Throwable e) {
        Objects.requireNonNull(e);
        if(activity.isFinishing()) {
           return;
        }

        String msg = e.getMessage();
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
    }

    @Override
    public void b() {
        // no-op
    }
}
