// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad, not served by the registry):
// a node with a footer node shown after its children.
package com.chad.library.adapter.base.entity.node;

public interface NodeFooterImp {
    BaseNode getFooterNode();
}
