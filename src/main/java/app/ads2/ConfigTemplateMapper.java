/*
 * Rx mapping step. It stores each template from a config-templates response, with its content
 * encrypted, in the server manager's template map keyed by id, and saves them. It then refreshes
 * the connection and passes on the servers response captured at construction, so the chain
 * continues with the server list.
 */
package app.ads2;

import com.fenralin.networklib.EncryptUtil;
import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.VpnGetConfigTemplatesResp;
import com.fenralin.networklib.message.VpnGetServersResp;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public class ConfigTemplateMapper implements Function {
    public final VpnManager manager;
    public final VpnGetServersResp serversResp;

    public ConfigTemplateMapper(VpnManager manager, VpnGetServersResp serversResp) {
        this.manager = manager;
        this.serversResp = serversResp;
    }

    @Override
    public Object apply(Object value) {
        VpnGetConfigTemplatesResp vpnGetConfigTemplatesResp = (VpnGetConfigTemplatesResp) value;
        ServerManager serverManager = this.manager.serverManager;
        List<TConfigTemplate> templates = vpnGetConfigTemplatesResp.templates;
        synchronized (serverManager) {
            // A null list stores and saves nothing, but the connection refresh below still runs; a
            // repeated id replaces the earlier template.
            if (templates != null) {
                for (TConfigTemplate tConfigTemplate : templates) {
                    tConfigTemplate.content = EncryptUtil.encryptData(tConfigTemplate.content);
                    serverManager.templates.put(tConfigTemplate.id, tConfigTemplate);
                }
                serverManager.saveTemplates();
            }
        }
        this.manager.serverManager.refreshConnection();
        return this.serversResp;
    }
}
