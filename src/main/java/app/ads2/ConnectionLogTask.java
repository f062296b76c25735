/*
 * Captures the generic type ArrayList<ConnectionLog> as a Gson TypeToken so that a list of
 * connection logs can be converted with Gson.
 */
package app.ads2;

import com.fenralin.free.core.ConnectionLog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ConnectionLogTask extends TypeToken<ArrayList<ConnectionLog>> {
    public ConnectionLogTask(VpnManager owner) {
    }
}
