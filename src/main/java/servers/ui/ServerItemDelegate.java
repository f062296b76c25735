/*
 * Binds the group rows (view type 100) of the server list: the title, the expand-state icon, the
 * flag, a signal icon taken from the average latency of the group's servers, and a checkbox for
 * the current selection. Latencies come from ServerItem children, falling back to
 * ServerListAdapter.getStatValue. Selection compares server ids with a ServerConnection fetched
 * once in the constructor.
 */
package servers.ui;

import android.widget.CheckBox;


import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenralin.free.R;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import java.util.Locale;

import app.ads2.ServerGroup;
import app.ads2.VpnManager;
import app.startup.StringDecoder;

public class ServerItemDelegate extends BaseNodeProvider {
    public ServerListAdapter adapter;

    public ServerItemDelegate(ServerListAdapter adapter) {
        this.adapter = adapter;
        // The connection is read only here, so every later bind uses this same object rather than
        // fetching it again.
        this.connection = VpnManager.getServerManager().getConnection();
    }

    @Override
    public int getItemViewType() {
        // This value must equal the 100 that ServerListAdapter.getItemType returns for
        // ServerGroupNode. If it did not, group rows would not reach this provider.
        return 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ca;
    }

    public ServerConnection connection;

    @Override
    public void convert(final BaseViewHolder helper, final BaseNode iItem) {
        final ServerGroupNode sectionNode = (ServerGroupNode) iItem;
        final ServerGroup serverGroup = sectionNode.group;

        // A null group marks the row with no country: the expand-state icon (ii) is hidden, the
        // title comes from R.string.ah, and the icon is dp. On VIP rows, i9 is shown only when
        // MiscUtil.isNoAD is false.
        if (serverGroup == null) {
            helper.setGone(R.id.ii, true);
            if (sectionNode.vip) {
                helper.setText(R.id.tg, StringDecoder.decode(new byte[]{}, new byte[]{}) + getContext().getResources().getString(R.string.ah));
                if (MiscUtil.isNoAD(getContext())) {
                    helper.setGone(R.id.i9, true);
                } else {
                    helper.setVisible(R.id.i9, true);
                }
            } else {
                helper.setText(R.id.tg, R.string.ah);
            }
            helper.setImageResource(R.id.in, R.drawable.dp);

        } else {
            helper.setVisible(R.id.ii, true);
            helper.setImageResource(R.id.ii,
                    sectionNode.isExpanded() ? R.drawable.e3 : R.drawable.e2);
            final Locale locale = new Locale("", serverGroup.node.countryCode.toLowerCase());
            if (sectionNode.vip) {
                helper.setText(R.id.tg, StringDecoder.decode(new byte[]{}, new byte[]{})
                        + serverGroup.node.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + sectionNode.children.size() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (MiscUtil.isNoAD(getContext())) {
                    helper.setGone(R.id.i9, true);
                } else {
                    helper.setVisible(R.id.i9, true);
                }
            } else {
                helper.setText(R.id.tg, serverGroup.node.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + sectionNode.children.size()+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // The flag drawable is looked up by a name built from a prefix plus the lowercase
            // country code. getIdentifier returns 0 when no such resource exists, and the code
            // then falls back to country_nations.
            int idi = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}) + serverGroup.node.countryCode.toLowerCase(), null, getContext().getPackageName());
            if (idi == 0) {
                idi = R.drawable.country_nations;
            }

            helper.setImageResource(R.id.in, idi);
        }
        // For each child, a positive latency is used directly; otherwise the adapter's cached stat
        // is used. The value then passes through MiscUtil.getVipFakeSpeed with the negation of
        // isNotPaid, and only results above 0 enter the average.
        long totalping = 0;
        long views = 0;
        for (BaseNode node : sectionNode.children) {
            final ServerItem item = (ServerItem) node;
            long ping = item.latency;
            if (ping <= 0) {
                ping = adapter.getStatValue(item.server.id);
            }
            ping = MiscUtil.getVipFakeSpeed(!MiscUtil.isNotPaid(getContext()), ping);
            if (ping > 0) {
                totalping += ping;
                views++;
            }
        }
        // If no child yields a positive value, the signal icon is hidden instead of showing a
        // band.
        if (views == 0) {
            helper.setGone(R.id.iu, true);
        } else {
            helper.setVisible(R.id.iu, true);
            // This is integer division. For example, pings of 200 and 500 give an average of 350,
            // which falls in the 301 to 600 band and picks f8.
            totalping = totalping / views;
            int signalIcon = R.drawable.f5;
            // The bands are: up to 300 gives f9, up to 600 gives f8, up to 1000 gives f7 and up to
            // 2000 gives f6. Anything higher keeps f5.
            if (totalping <= 300) {
                signalIcon = R.drawable.f9;
            } else if (totalping <= 600) {
                signalIcon = R.drawable.f8;
            } else if (totalping <= 1000) {
                signalIcon = R.drawable.f7;
            } else if (totalping <= 2000) {
                signalIcon = R.drawable.f6;
            }
            helper.setImageResource(R.id.iu, signalIcon);
        }
        final CheckBox check = helper.findView(R.id.da);
        boolean selected = false;
        // When a server was chosen manually, a country row is checked if one of its listed
        // children has the connected server id. The null-group row is never checked in this
        // branch.
        if (connection != null && !connection.isAutoSelect()) {
            if (serverGroup != null) {
                for (BaseNode n : sectionNode.children) {
                    final ServerItem item = (ServerItem) n;
                    if (item.server.id.equals(connection.serverId)) {
                        selected = true;
                        break;
                    }
                }
            }
            check.setChecked(selected);
        } else {
            // With no connection, or with auto-select on, only the null-group row is checked, and
            // only when its VIP flag matches the connection's isVipServer (taken as false when
            // there is no connection).
            boolean connectedVip = false;
            if (connection != null) {
                connectedVip = connection.isVipServer;
            }
            if (serverGroup == null && sectionNode.vip == connectedVip) {
                check.setChecked(true);
            } else {
                check.setChecked(false);
            }
        }
    }
}
