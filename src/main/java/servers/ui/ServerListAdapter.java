/*
 * Expandable adapter for the server list. Expanding a ServerGroupNode inserts its flattened
 * ServerItem children right after it in the flat data list, and collapsing removes that same run.
 * Both operations rely on flattenChildren and then notify the view. getStatValue supplies the
 * cached latencies that ServerItemDelegate uses when a row has none.
 */
package servers.ui;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.ads2.ServerConfig;
import app.ads2.ServerFetcher;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 서버 목록을 표시하는 리스트 Adapter
 */
public class ServerListAdapter extends BaseNodeAdapter {
    /**
     * View types in this set count as fixed, alongside the four constants checked in
     * isFixedViewType. 100 is the group row type.
     */
    public final HashSet<Integer> pinnedTypes = new HashSet<Integer>();

    public ServerListAdapter() {
        super(null);
        ServerItemDelegate itemDelegate = new ServerItemDelegate(this);
        pinnedTypes.add(100);
        addProvider(itemDelegate);
        addProvider(new ServerHeaderProvider(this));
    }

    @Override
    public boolean isFixedViewType(int type) {
        return (type == 268436821 || type == 268435729 ||
                type == 268436275 || type == 268436002) || pinnedTypes.contains(type);
    }

    public void addProvider(final BaseNodeProvider provider) {
        addItemProvider(provider);
    }


    /**
     * Collapses the expandable node at position: it marks the node collapsed, removes its
     * currently visible descendants from the data and returns how many rows were removed. With
     * force, every nested expandable node is collapsed too. It returns 0 when the node is not
     * expandable or is already collapsed.
     */
    public final int collapseChildren(final int position, final boolean force, final boolean animate,
                                      final boolean notify, final Object payload) {
        int subItemsCount = 0;
        final BaseNode node = getData().get(position);
        if (node instanceof BaseExpandNode) {
            final BaseExpandNode parent = (BaseExpandNode) node;
            if (parent.isExpanded()) {
                final int index = position;
                parent.setExpanded(false);
                Collection<BaseNode> children = node.getChildNode();
                if (children == null || children.isEmpty()) {
                    // When there are no children, only the row itself is refreshed, and this
                    // refresh happens even when notify is false.
                    notifyItemChanged(index, payload);
                } else {
                    final List flatten = this.flattenChildren(node.getChildNode(), force ? Boolean.FALSE : null);
                    subItemsCount = flatten.size();
                    getData().removeAll(flatten);
                    // With notify false, notifying is left to the caller. With animate false, a
                    // full refresh replaces the changed-row and range notifications.
                    if (notify) {
                        if (animate) {
                            notifyItemChanged(index, payload);
                            notifyItemRangeRemoved(index + 1, subItemsCount);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        return subItemsCount;
    }

    /**
     * Mirrors collapseChildren: it marks the node expanded, inserts the flattened subtree right
     * after position and returns the count. For example, a group at position 3 with four servers
     * fills positions 4 to 7 and returns 4. With force, every nested expandable node is expanded
     * too.
     */
    public final int expandChildren(final int position, final boolean force, final boolean animate,
                                    final boolean notify, final Object payload) {
        int subItemsCount = 0;
        final BaseNode node = getData().get(position);
        if (node instanceof BaseExpandNode) {
            final BaseExpandNode parent = (BaseExpandNode) node;
            if (!parent.isExpanded()) {
                final int index = position;
                parent.setExpanded(true);
                Collection<BaseNode> children = node.getChildNode();
                if (children == null || children.isEmpty()) {
                    notifyItemChanged(index, payload);
                } else {
                    final List flatten = this.flattenChildren(node.getChildNode(), force ? Boolean.TRUE : null);
                    subItemsCount = flatten.size();
                    getData().addAll(position + 1, flatten);
                    if (notify) {
                        if (animate) {
                            notifyItemChanged(index, payload);
                            notifyItemRangeInserted(index + 1, subItemsCount);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        return subItemsCount;
    }

    /**
     * Flips the expansion of the node at position using animated notifications. It returns the
     * number of rows added or removed, which is 0 for a non-expandable node or one without
     * children.
     */
    public final int toggleExpansion(final int position) {
        int delta = 0;
        final BaseNode node = getData().get(position);
        if (node instanceof BaseExpandNode) {
            if (((BaseExpandNode) node).isExpanded()) {
                delta = collapseChildren(position, false, true, true, null);
            } else {
                delta = expandChildren(position, false, true, true, null);
            }
        }
        return delta;
    }

    /**
     * Builds the depth-first, parent-before-children list of rows that a subtree shows. An
     * expandable node contributes its children when force is TRUE or the node is expanded; other
     * nodes always contribute theirs. A NodeFooterImp footer, when not null, follows the node's
     * descendants.
     */
    public final List flattenChildren(final Collection collection, final Boolean force) {
        final List flattened = new ArrayList();
        for (final BaseNode node : (Collection<BaseNode>) collection) {
            flattened.add(node);
            if (node instanceof BaseExpandNode) {
                // areEqual accepts a null force, and null means each node's current expansion
                // state is kept.
                final boolean isForce = kotlin.jvm.internal.Intrinsics.areEqual(force, Boolean.TRUE);
                if (isForce || ((BaseExpandNode) node).isExpanded()) {
                    final Collection<BaseNode> children = node.getChildNode();
                    if (children != null && !children.isEmpty()) {
                        flattened.addAll(this.flattenChildren(children, force));
                    }
                }
                // The new state is set only after the node's children were collected. With force
                // FALSE, this means the rows that were visible are still gathered, so the caller
                // can remove them.
                if (force != null) {
                    ((BaseExpandNode) node).setExpanded(force);
                }
            } else {
                final Collection<BaseNode> children = node.getChildNode();
                if (children != null && !children.isEmpty()) {
                    flattened.addAll(this.flattenChildren(children, force));
                }
            }

            if (node instanceof NodeFooterImp) {
                final BaseNode linkedNode = ((NodeFooterImp) node).getFooterNode();
                if (linkedNode == null) {
                    continue;
                }
                flattened.add(linkedNode);
            }
        }
        return flattened;
    }

    // Flattens without forcing any expansion state; the remaining arguments are ignored.
    public static List flattenWithDefaults(ServerListAdapter adapter, Collection collection, Boolean force, int mask,
                                           Object extra) {
        return adapter.flattenChildren(collection, null);
    }


    /**
     * The fetcher starts with an empty server list and a false flag. getStatValue reads cached
     * values from it while holding this adapter's lock.
     */
    public ServerFetcher stats = new ServerFetcher(new ArrayList<ServerConfig>(), new AtomicBoolean(false));

    public synchronized ServerFetcher getStats() {
        return stats;
    }

    public synchronized long getStatValue(String id) {
        // -1 is returned when there is no stats object. This matches ServerItem's unmeasured
        // latency, so the delegate treats it as missing.
        long val = -1;
        ServerFetcher stats = this.stats;
        if (stats != null) {
            val = stats.getCachedValue(id);
        }
        return val;
    }

    /** Group rows are filled by ServerItemDelegate, server rows by ServerHeaderProvider. */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        return data.get(position) instanceof ServerGroupNode ? 100 : ServerHeaderProvider.TYPE;
    }
}
