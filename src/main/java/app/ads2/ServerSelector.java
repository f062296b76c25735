package app.ads2;

import java.util.List;

public class ServerSelector {
    public y2.h_2 profile;
    public final y2.h_2.b_2 pickServer(y2.h_2.d_2 group) {
        for (int i = 0; i < group.b.a.size(); i++) {
            y2.h_2.b_2 server = group.b.a.get(i);
            if (server.b != 0) {
                return server;
            }
        }
        return group.b.a.get(0);
    }
    public final y2.h_2.d_2 findFreeGroup() {
        List<y2.h_2.d_2> groups = profile.i;
        for (int i = 0; i < groups.size(); i++) {
            y2.h_2.d_2 group = groups.get(i);
            for (int j = 0; j < group.b.a.size(); j++) {
                y2.h_2.b_2 server = group.b.a.get(j);
                if (server.b == 0) {
                    return group;
                }
            }
        }
        return null;
    }
    public int findFreeIndex() {
        List<y2.h_2.d_2> groups = profile.i;
        for (int i = 0; i < groups.size(); i++) {
            y2.h_2.d_2 group = groups.get(i);
            for (int j = 0; j < group.b.a.size(); j++) {
                y2.h_2.b_2 server = group.b.a.get(j);
                if (server.b == 0) {
                    return i;
                }
            }
        }
        return -1;
    }
    public String findFreeRemote() {
        y2.h_2.d_2 group = findFreeGroup();
        if (group == null) return null;
        for (int i = 0; i < group.b.a.size(); i++) {
            y2.h_2.b_2 server = group.b.a.get(i);
            if (server.b == 0) {
                return server.d;
            }
        }
        return null;
    }
    public final y2.h_2.d_2 getSelectedGroup() {
        y2.h_2.d_2 group = findFreeGroup();
        return group == null ? (y2.h_2.d_2) profile.i.get(0) : group;
    }

    public String getServerName() {
        return pickServer(getSelectedGroup()).a;
    }
    public long getServerPing() {
        return pickServer(getSelectedGroup()).b;
    }
    public String getServerRemote() {
        return pickServer(getSelectedGroup()).d;
    }
}
