package a3;

/**
 * The obfuscated name of BaseRecyclerViewAdapterHelper's BaseQuickAdapter, as the list click
 * callbacks (c3.a_2, c3.b_2) name it: every BaseQuickAdapter is one.
 */
public interface h_2<T, VH> {
}
