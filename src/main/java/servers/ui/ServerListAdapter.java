package servers.ui;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.ads2.ServerFetcher;

/**
 * 서버 목록을 표시하는 리스트 Adapter
 */
public class ServerListAdapter extends a3.e_2 {
    public final HashSet<Integer> pinnedTypes = new HashSet<Integer>();

    public ServerListAdapter() {
        super(null);
        ServerItemDelegate itemDelegate = new ServerItemDelegate(this);
        pinnedTypes.add(100);
        addProvider(itemDelegate);
        addProvider(new ServerHeaderProvider(this));
    }

    @Override
    public boolean o(int type) {
        return (type == 268436821 || type == 268435729 ||
                type == 268436275 || type == 268436002) || pinnedTypes.contains(type);
    }

    public void addProvider(final e3.a_2 provider) {
        final WeakReference<ServerListAdapter> thisRef = new WeakReference<ServerListAdapter>(this);
        this.s().put(provider.c(), provider);
    }


    public final int collapseChildren(final int position, final boolean force, final boolean animate,
                                      final boolean notify, final Object payload) {
        int subItemsCount = 0;
        final b3.b_2 node = this.d.get(position);
        if (node instanceof b3.a_2) {
            final b3.a_2 parent = (b3.a_2) node;
            if (parent.a) {
                final int index = position;
                parent.a = false;
                Collection<b3.b_2> children = node.a();
                if (children == null || children.isEmpty()) {
                    this.d(index, payload);
                } else {
                    final List flatten = this.flattenChildren(node.a(), force ? Boolean.FALSE : null);
                    subItemsCount = flatten.size();
                    this.d.removeAll(flatten);
                    if (notify) {
                        if (animate) {
                            this.d(index, payload);
                            this.a_5.e(index + 1, subItemsCount);
                        } else {
                            this.a_5.b();
                        }
                    }
                }
            }
        }
        return subItemsCount;
    }

    public final int expandChildren(final int position, final boolean force, final boolean animate,
                                    final boolean notify, final Object payload) {
        int subItemsCount = 0;
        final b3.b_2 node = this.d.get(position);
        if (node instanceof b3.a_2) {
            final b3.a_2 parent = (b3.a_2) node;
            if (!parent.a) {
                final int index = position;
                parent.a = true;
                Collection<b3.b_2> children = node.a();
                if (children == null || children.isEmpty()) {
                    this.d(index, payload);
                } else {
                    final List flatten = this.flattenChildren(node.a(), force ? Boolean.TRUE : null);
                    subItemsCount = flatten.size();
                    this.d.addAll(position + 1, flatten);
                    if (notify) {
                        if (animate) {
                            this.d(index, payload);
                            this.a_5.d(index + 1, subItemsCount);
                        } else {
                            this.a_5.b();
                        }
                    }
                }
            }
        }
        return subItemsCount;
    }

    public final int toggleExpansion(final int position) {
        int delta = 0;
        final b3.b_2 node = this.d.get(position);
        if (node instanceof b3.a_2) {
            if (((b3.a_2) node).a) {
                delta = collapseChildren(position, false, true, true, null);
            } else {
                delta = expandChildren(position, false, true, true, null);
            }
        }
        return delta;
    }

    public final List flattenChildren(final Collection collection, final Boolean force) {
        final List flattened = new ArrayList();
        for (final b3.b_2 node : (Collection<b3.b_2>) collection) {
            flattened.add(node);
            if (node instanceof b3.a_2) {
                final boolean isForce = y.d_2.a(force, Boolean.TRUE);
                if (isForce || ((b3.a_2) node).a) {
                    final Collection<b3.b_2> children = node.a();
                    if (children != null && !children.isEmpty()) {
                        flattened.addAll(this.flattenChildren(children, force));
                    }
                }
                if (force != null) {
                    ((b3.a_2) node).a = force;
                }
            } else {
                final Collection<b3.b_2> children = node.a();
                if (children != null && !children.isEmpty()) {
                    flattened.addAll(this.flattenChildren(children, force));
                }
            }

            if (node instanceof b3.c_2) {
                final b3.b_2 linkedNode = ((b3.c_2) node).a();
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


    public ServerFetcher stats = null;

    public synchronized ServerFetcher getStats() {
        return stats;
    }

    public synchronized long getStatValue(String id) {
        long val = -1;
        ServerFetcher stats = this.stats;
        if (stats != null) {
            val = stats.getCachedValue(id);
        }
        return val;
    }
}
