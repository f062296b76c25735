package app.ads2;

import com.fenralin.free.core.ConnectionLog;

import java.util.ArrayList;

public class ConnectionLogTask extends b7.a_2<ArrayList<ConnectionLog>> {
    public ConnectionLogTask(VpnManager owner) {
    }
}
