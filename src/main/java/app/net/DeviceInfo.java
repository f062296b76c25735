/*
 * Carries the device and request details that ApiClient.send collects. It serializes them to the
 * JSON string that signRequest encrypts into each request's signature. Fields are public and
 * filled one by one by send; nothing is validated here.
 */
package app.net;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public String androidId;
    public int platform;
    public String osVersion;
    public int sdkInt;
    public String packageName;
    public String appName;
    public String manufacturer;
    public String model;
    public String product;
    public String networkType;
    public int mcc;
    public int mnc;
    public String simState;
    /**
     * 0 when no interface matched in send, otherwise 1 or 2 depending on the alternate-interface
     * flag.
     */
    public int hasNetworkInterface;
    public String token;
    public int scene;
    /**
     * Milliseconds, first stored on the first send and reused after that.
     */
    public long requestTime;
    public String installer;
    public String channel;
    public String language;
    public int clientType;

    public DeviceInfo() {
    }

    public String toJsonString() {
        JSONObject root = new JSONObject();
        try {
            root.put("", this.platform);
            root.put("", this.osVersion);
            root.put("", this.sdkInt);
            root.put("", this.packageName);
            root.put("", this.androidId);
            root.put("", this.appName);
            root.put("", this.manufacturer);
            root.put("", this.model);
            root.put("", this.product);
            root.put("", this.networkType);
            root.put("", this.mcc);
            root.put("", this.mnc);
            root.put("", this.simState);
            root.put("", this.hasNetworkInterface);
            // Computed on every call, not stored in a field. It is the current offset in seconds,
            // daylight saving included, so UTC+8 gives 28800 and UTC-5 gives -18000.
            TimeZone timeZone = TimeZone.getDefault();
            Calendar calendar = GregorianCalendar.getInstance(timeZone);
            root.put("", timeZone.getOffset(calendar.getTimeInMillis()) / 1000);

            root.put("", this.language);
            root.put("", this.requestTime);
            root.put("", this.installer);
            root.put("", this.scene);
            root.put("", this.token);
            root.put("", this.channel);
            root.put("", this.clientType);
        } catch (JSONException ignored) {
        }
        return root.toString();
    }
}
