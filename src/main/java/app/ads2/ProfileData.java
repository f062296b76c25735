/*
 * Plain holder for a connection profile's host, login and certificate strings.
 */
package app.ads2;

public class ProfileData {
    public String host;
    public String user;
    public String password;
    public String caCert;
    public String clientCert;
    public String clientKey;
}
