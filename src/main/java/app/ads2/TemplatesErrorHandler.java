package app.ads2;

import io.reactivex.rxjava3.functions.Function;

/** The code's name for ConfigErrorHandler, built inside VpnManager.fetchServers' server-list step. */
public class TemplatesErrorHandler extends ConfigErrorHandler {
    public TemplatesErrorHandler(Function fetchStep) {
        super(new VpnManager.ServiceHolder(VpnManager.getInstance()));
    }
}
