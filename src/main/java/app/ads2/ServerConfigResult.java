/*
 * Parcelable holder for one built server configuration. Its fields are written and read in the
 * same order: serverId, groupId, countryCode, config, port, address, ipVersion.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerConfigResult implements Parcelable {
    public static final Creator<ServerConfigResult> CREATOR = new Creator<ServerConfigResult>() {
        public ServerConfigResult createFromParcel(Parcel parcel) {
            return new ServerConfigResult(parcel);
        }

        public ServerConfigResult[] newArray(int size) {
            return new ServerConfigResult[size];
        }
    };
    public String countryCode;
    public String config;
    public int serverId;
    public int groupId;
    public int port;
    public String address;
    /**
     * BaseConnectTask treats 4 and 6 here as IPv4 and IPv6 to record which version was used.
     */
    public int ipVersion;

    public int describeContents() {
        return 0;
    }

    /**
     * The read order must match writeToParcel exactly; changing one side alone shifts every later
     * field.
     */
    public ServerConfigResult(Parcel parcel) {
        this.serverId = parcel.readInt();
        this.groupId = parcel.readInt();
        this.countryCode = parcel.readString();
        this.config = parcel.readString();
        this.port = parcel.readInt();
        this.address = parcel.readString();
        this.ipVersion = parcel.readInt();
    }

    public ServerConfigResult() {
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.serverId);
        parcel.writeInt(this.groupId);
        parcel.writeString(this.countryCode);
        parcel.writeString(this.config);
        parcel.writeInt(this.port);
        parcel.writeString(this.address);
        parcel.writeInt(this.ipVersion);
    }
}
