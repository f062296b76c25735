// Stand-in for ics-openvpn's de.blinkt.openvpn.core.VpnStatus (the OpenVPN engine is not available
// here): the engine's process-wide status hub. Keeps the last state and level, a bounded log
// buffer and the last byte counts, and hands every change to the registered listeners.
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VpnStatus {
    static final int MAXLOGENTRIES = 1000;

    public static final LinkedList<LogItem> logbuffer = new LinkedList<>();
    public static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private static String mLaststate = "NOPROCESS";
    private static String mLaststatemsg = "";
    private static int mLastStateresid = 0;
    private static Intent mLastIntent = null;
    private static long[] mlastByteCount = {0, 0, 0, 0};

    private static final List<StateListener> stateListener = new ArrayList<>();
    private static final List<ByteCountListener> byteCountListener = new ArrayList<>();
    private static final List<LogListener> logListener = new ArrayList<>();

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    public interface LogListener {
        void newLog(LogItem logItem);
    }

    /** A new listener is told the current state at once. */
    public static synchronized void addStateListener(StateListener sl) {
        if (!stateListener.contains(sl)) {
            stateListener.add(sl);
            sl.updateState(mLaststate, mLaststatemsg, mLastStateresid, mLastLevel, mLastIntent);
        }
    }

    public static synchronized void removeStateListener(StateListener sl) {
        stateListener.remove(sl);
    }

    /** A new listener is told the last byte counts at once. */
    public static synchronized void addByteCountListener(ByteCountListener bcl) {
        long[] last = mlastByteCount;
        bcl.updateByteCount(last[0], last[1], last[2], last[3]);
        byteCountListener.add(bcl);
    }

    public static synchronized void removeByteCountListener(ByteCountListener bcl) {
        byteCountListener.remove(bcl);
    }

    public static synchronized void addLogListener(LogListener ll) {
        logListener.add(ll);
    }

    public static synchronized void removeLogListener(LogListener ll) {
        logListener.remove(ll);
    }

    public static void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        updateStateString(state, msg, resid, level, null);
    }

    /**
     * Each call overwrites the stored state and tells every listener. ics-openvpn's own VpnStatus
     * instead drops WAIT and AUTH updates that arrive while the level is already connected; this
     * stub never skips one.
     */
    public static synchronized void updateStateString(String state, String msg, int resid, ConnectionStatus level, Intent intent) {
        mLaststate = state;
        mLaststatemsg = msg;
        mLastStateresid = resid;
        mLastLevel = level;
        mLastIntent = intent;
        for (StateListener sl : new ArrayList<>(stateListener)) {
            sl.updateState(state, msg, resid, level, intent);
        }
    }

    public static synchronized void setConnectedVPN(String uuid) {
        for (StateListener sl : new ArrayList<>(stateListener)) {
            sl.setConnectedVPN(uuid);
        }
    }

    /** Totals since the tunnel came up; listeners also get the change since the last report. */
    public static synchronized void updateByteCount(long in, long out) {
        long lastIn = mlastByteCount[0];
        long lastOut = mlastByteCount[1];
        long diffIn = Math.max(0, in - lastIn);
        long diffOut = Math.max(0, out - lastOut);
        mlastByteCount = new long[]{in, out, diffIn, diffOut};
        for (ByteCountListener bcl : new ArrayList<>(byteCountListener)) {
            bcl.updateByteCount(in, out, diffIn, diffOut);
        }
    }

    /**
     * Unlike ics-openvpn, where logError makes a log item marked with the error level, this stub's
     * LogItem carries no level, so an error line is stored like any other text.
     */
    public static void logError(String msg) {
        newLogItem(new LogItem(msg));
    }

    public static void logError(int resourceId) {
        newLogItem(new LogItem(resourceId));
    }


    public static void logException(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        newLogItem(new LogItem(e.getLocalizedMessage() + "\n" + sw));
    }

    static synchronized void newLogItem(LogItem logItem) {
        logbuffer.addLast(logItem);
        if (logbuffer.size() > MAXLOGENTRIES) {
            logbuffer.removeFirst();
        }
        for (LogListener ll : new ArrayList<>(logListener)) {
            ll.newLog(logItem);
        }
    }
}
