/*
 * Binds one server row in the server list: the name, a latency text, a signal icon chosen by
 * latency band, and a check on the server the user picked by hand. Latency comes from the item, or
 * else from the adapter's stored stats, and passes through getVipFakeSpeed before it is shown. The
 * connection is read once, when the provider is built.
 */
package servers.ui;

import android.widget.CheckBox;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenralin.free.R;
import com.fenralin.free.core.ServerConnection;
import com.fenralin.free.utils.MiscUtil;

import app.ads2.VpnManager;

/**
 * 그룹 아래의 서버 한 줄: 이름, 지연 시간, 신호 아이콘, 현재 서버 체크.
 */
public class ServerHeaderProvider extends BaseNodeProvider {
    public static final int TYPE = 101;
    public ServerListAdapter adapter;
    public ServerConnection connection;

    public ServerHeaderProvider(ServerListAdapter adapter) {
        this.adapter = adapter;
        // Read once here; convert uses this reference on every bind rather than asking the manager
        // again.
        this.connection = VpnManager.getServerManager().getConnection();
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.server_row;
    }

    @Override
    public void convert(final BaseViewHolder helper, final BaseNode iItem) {
        final ServerItem item = (ServerItem) iItem;
        helper.setText(R.id.tg, item.server.serverName);
        long ping = item.latency;
        // A zero or negative item latency falls back to the adapter's stored value for the
        // server's id.
        if (ping <= 0) {
            ping = adapter.getStatValue(item.server.id);
        }
        // Unpaid users see the value times 3/2: a 250 ms server shows as 375 ms and gets the f8
        // icon instead of f9.
        ping = MiscUtil.getVipFakeSpeed(!MiscUtil.isNotPaid(getContext()), ping);
        // Zero or below means there is no reading: the text is emptied and the f5 icon is shown.
        if (ping <= 0) {
            helper.setText(R.id.tb, "");
            helper.setImageResource(R.id.iu, R.drawable.f5);
        } else {
            helper.setText(R.id.tb, ping + "ms");
            // The bands are inclusive upper bounds: up to 300 is f9, up to 600 f8, up to 1000 f7,
            // up to 2000 f6, and above 2000 stays f5.
            int signalIcon = R.drawable.f5;
            if (ping <= 300) {
                signalIcon = R.drawable.f9;
            } else if (ping <= 600) {
                signalIcon = R.drawable.f8;
            } else if (ping <= 1000) {
                signalIcon = R.drawable.f7;
            } else if (ping <= 2000) {
                signalIcon = R.drawable.f6;
            }
            helper.setImageResource(R.id.iu, signalIcon);
        }
        final CheckBox check = helper.findView(R.id.da);
        // A row is checked only for a manual pick matching its id; under auto-select no row is
        // checked. The check is set on every bind, so a recycled row never keeps an old check.
        check.setChecked(connection != null && !connection.isAutoSelect() && item.server.id.equals(connection.serverId));
    }
}
