/*
 * Empty class that implements ApiClient.Config without adding or overriding any members.
 */
package app.ads2;

import app.net.ApiClient;

public class DefaultVpnCallback implements ApiClient.Config {
}
