// Stand-in for ics-openvpn's de.blinkt.openvpn.core.LogItem (the OpenVPN engine is not available
// here): one engine log line, either plain text or a string resource with format arguments.
package de.blinkt.openvpn.core;

import android.content.Context;

public class LogItem {
    private final String mMessage;
    private final int mResourceId;
    private final Object[] mArgs;
    private final long logtime = System.currentTimeMillis();

    public LogItem(String message) {
        mMessage = message;
        mResourceId = 0;
        mArgs = null;
    }

    public LogItem(int resId, Object... args) {
        mMessage = null;
        mResourceId = resId;
        mArgs = args;
    }

    public long getLogtime() {
        return logtime;
    }

    /** The text of the line; a resource line needs a context to be read. */
    public String getString(Context c) {
        if (mMessage != null) {
            return mMessage;
        }
        if (c == null) {
            return "Log (no context) resid " + mResourceId;
        }
        return c.getString(mResourceId, mArgs);
    }

    @Override
    public String toString() {
        return getString(null);
    }
}
