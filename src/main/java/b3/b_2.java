package b3;

/**
 * The obfuscated name of BaseRecyclerViewAdapterHelper's BaseNode, as the server lists name their
 * rows: every BaseNode is one.
 */
public interface b_2 {
}
