/*
 * Two unrelated runnables chosen by constructor. Code 0 shows a measured speed on the
 * connection-result screen: it writes the number with a decoded suffix and colours the text and
 * its left icon by the speed class from MiscUtil.checkSpeedType. Code 1 is an endless ticker over
 * a CallbackRegistry: each interval it increments the registry's defaultDelay and runs the entries
 * whose schedule matches the new tick.
 */
package app.connect;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.ads2.CallbackRegistry;
import app.startup.StringDecoder;
import com.fenralin.free.R;
import com.fenralin.free.activity.ConnectResultActivity;
import com.fenralin.free.utils.MiscUtil;

public final class SpeedColorTask implements Runnable {
    public final long delayMillis;
    public final Object target;
    public final int action;

    public SpeedColorTask(ConnectResultActivity.SpeedTest.ResultHandler handler, long speed) {
        action = 0;
        target = handler;
        delayMillis = speed;
    }

    public SpeedColorTask(CallbackRegistry registry, long delay) {
        action = 1;
        target = registry;
        delayMillis = delay;
    }

    @Override
    public final void run() {
        switch(action) {
            case 0: {
                ConnectResultActivity.SpeedTest.ResultHandler handler = (ConnectResultActivity.SpeedTest.ResultHandler)target;
                long speed = delayMillis;

                // The result view may lack R.id.tb; then nothing is updated.
                TextView text = handler.parent.activity.flConnectResult.findViewById(R.id.tb);
                if (text == null) {
                    break;
                }

                text.setText(speed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                Drawable drawable = null;
                PorterDuffColorFilter filter = null;

                // Each speed class picks one colour resource used both for the text and for a
                // SRC_IN filter on the left compound drawable (index 0), so the icon takes that
                // solid colour while keeping its shape; any other class returns with the text
                // uncoloured.
                switch(MiscUtil.checkSpeedType(speed)) {
                    case SLOW:
                        text.setTextColor(handler.parent.activity.getResources().getColor(R.color.wl));
                        drawable = text.getCompoundDrawables()[0];
                        filter = new PorterDuffColorFilter(handler.parent.activity.getResources().getColor(R.color.wl), PorterDuff.Mode.SRC_IN);
                        break;
                    case NORMAL:
                        text.setTextColor(handler.parent.activity.getResources().getColor(R.color.xq));
                        drawable = text.getCompoundDrawables()[0];
                        filter = new PorterDuffColorFilter(handler.parent.activity.getResources().getColor(R.color.xq), PorterDuff.Mode.SRC_IN);
                        break;
                    case FAST:
                        text.setTextColor(handler.parent.activity.getResources().getColor(R.color.fn));
                        drawable = text.getCompoundDrawables()[0];
                        filter = new PorterDuffColorFilter(handler.parent.activity.getResources().getColor(R.color.fn), PorterDuff.Mode.SRC_IN);
                        break;
                    default:
                        return;
                }

                drawable.setColorFilter(filter);
                break;
            }
            default: {
                CallbackRegistry registry = (CallbackRegistry)target;
                long interval = delayMillis;
                // Never returns, so it must run on its own thread; the tick and the pass over the
                // entries happen under the registry's lock, and the callbacks run while it is
                // held.
                while (true) {
                    synchronized (registry) {
                        registry.defaultDelay++;

                        // Fires each entry once its start tick is reached and then on every period
                        for(CallbackRegistry.RegistryEntry entry : registry.callbacks.values()) {
                            // With delay 2, kind 3 and limit 5, an entry first fires at tick 5,
                            // then at 10, 15 and so on; a limit of 0 makes the modulo throw
                            // ArithmeticException.
                            if(((entry.delay + entry.kind <= registry.defaultDelay && (registry.defaultDelay - entry.delay - entry.kind) % entry.limit == 0))) {
                                entry.callback.run();
                            }
                        }
                    }

                    // An interrupted or failed sleep is swallowed, so the loop keeps ticking.
                    try {
                        Thread.sleep(interval);
                    }
                    catch (Throwable ignored) {

                    }
                }
            }
        }
    }
}
