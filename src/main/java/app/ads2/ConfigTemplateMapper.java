package app.ads2;

import com.fenralin.networklib.EncryptUtil;
import com.fenralin.networklib.message.TConfigTemplate;
import com.fenralin.networklib.message.VpnGetConfigTemplatesResp;
import com.fenralin.networklib.message.VpnGetServersResp;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public class ConfigTemplateMapper implements Function {
    public final VpnManager.ServiceHolder holder;
    public final VpnGetServersResp serversResp;

    public ConfigTemplateMapper(VpnManager.ServiceHolder holder, VpnGetServersResp serversResp) {
        this.holder = holder;
        this.serversResp = serversResp;
    }

    @Override
    public Object apply(Object value) {
        VpnGetConfigTemplatesResp vpnGetConfigTemplatesResp = (VpnGetConfigTemplatesResp) value;
        ServerManager serverManager = this.holder.this$0.serverConfigStore;
        List<TConfigTemplate> templates = vpnGetConfigTemplatesResp.templates;
        synchronized (serverManager) {
            if (templates != null) {
                for (TConfigTemplate tConfigTemplate : templates) {
                    tConfigTemplate.content = EncryptUtil.encryptData(tConfigTemplate.content);
                    serverManager.templates.put(tConfigTemplate.id, tConfigTemplate);
                }
                serverManager.saveTemplates();
            }
        }
        this.holder.this$0.serverConfigStore.refreshConnection();
        return this.serversResp;
    }
}
