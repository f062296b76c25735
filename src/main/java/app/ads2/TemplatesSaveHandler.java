package app.ads2;

import com.fenralin.networklib.message.VpnGetServersResp;

import io.reactivex.rxjava3.functions.Function;

/**
 * The code's name for ConfigTemplateMapper, built inside VpnManager.fetchServers' server-list step
 * (the function given here): it saves the fetched templates in the app's VpnManager.
 */
public class TemplatesSaveHandler extends ConfigTemplateMapper {
    public TemplatesSaveHandler(Function fetchStep, VpnGetServersResp serversResp) {
        super(new VpnManager.ServiceHolder(VpnManager.getInstance()), serversResp);
    }
}
