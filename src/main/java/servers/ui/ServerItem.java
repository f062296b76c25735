package servers.ui;

import java.util.List;

import app.ads2.ServerConfig;

public class ServerItem extends b3.b_2 {
    public long latency = -1;
    public ServerConfig server;
    public boolean vip;

    public ServerItem(ServerConfig serverConfig, boolean bool) {
        server = serverConfig;
        vip = bool;
        latency = -1;
    }

    @Override
    public List<b3.b_2> a() {
        return null;
    }
}
