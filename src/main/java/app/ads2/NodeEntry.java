package app.ads2;

/** The code's name for a ServerGroup (a node and its servers) while the server list is read. */
public class NodeEntry extends ServerGroup {
}
