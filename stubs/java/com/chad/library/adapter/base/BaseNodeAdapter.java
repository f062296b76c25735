// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad, not served by the registry):
// an adapter over a tree of nodes. The data list holds the nodes that are shown: each node followed
// by the children of an expanded node (and its footer node), so expanding or collapsing a node inserts
// or removes the rows below it.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public abstract class BaseNodeAdapter extends BaseProviderMultiAdapter<BaseNode> {
    private final HashSet<Integer> fullSpanNodeTypeSet = new HashSet<>();

    public BaseNodeAdapter(List<BaseNode> nodeList) {
        super(null);
        if (nodeList != null) {
            getData().addAll(flatData(nodeList));
        }
    }

    public void addNodeProvider(BaseNodeProvider provider) {
        addItemProvider(provider);
    }

    public void addFullSpanNodeProvider(BaseNodeProvider provider) {
        fullSpanNodeTypeSet.add(provider.getItemViewType());
        addItemProvider(provider);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || fullSpanNodeTypeSet.contains(type);
    }

    @Override
    public void setList(Collection<? extends BaseNode> list) {
        super.setList(list == null ? null : flatData(list));
    }

    public int expandOrCollapse(int position) {
        return expandOrCollapse(position, true, true, null);
    }

    /** Returns how many rows were inserted or removed below the node. */
    public int expandOrCollapse(int position, boolean animate, boolean notify, Object parentPayload) {
        BaseNode node = getData().get(position);
        if (!(node instanceof BaseExpandNode)) {
            return 0;
        }
        BaseExpandNode expandNode = (BaseExpandNode) node;
        List<BaseNode> rows = expandNode.getChildNode() == null ? new ArrayList<BaseNode>() : flatData(expandNode.getChildNode());
        boolean expand = !expandNode.isExpanded();
        expandNode.setExpanded(expand);
        if (expand) {
            getData().addAll(position + 1, rows);
        } else {
            getData().subList(position + 1, position + 1 + rows.size()).clear();
        }
        if (notify) {
            if (animate) {
                notifyItemChanged(position, parentPayload);
                if (expand) {
                    notifyItemRangeInserted(position + 1, rows.size());
                } else {
                    notifyItemRangeRemoved(position + 1, rows.size());
                }
            } else {
                notifyDataSetChanged();
            }
        }
        return rows.size();
    }

    /** The rows of these nodes: each node, then the rows of its children when it is expanded, then its footer. */
    private List<BaseNode> flatData(Collection<? extends BaseNode> list) {
        ArrayList<BaseNode> rows = new ArrayList<>();
        for (BaseNode node : list) {
            rows.add(node);
            boolean expanded = !(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded();
            if (expanded && node.getChildNode() != null && !node.getChildNode().isEmpty()) {
                rows.addAll(flatData(node.getChildNode()));
            }
            if (node instanceof NodeFooterImp && ((NodeFooterImp) node).getFooterNode() != null) {
                rows.add(((NodeFooterImp) node).getFooterNode());
            }
        }
        return rows;
    }
}
