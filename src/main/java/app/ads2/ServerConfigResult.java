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
    public String ipv4Address;
    public String ipv6Address;
    public int serverId;
    public int groupId;
    public int port;
    public String name;
    public int ipVersion;

    public int describeContents() {
        return 0;
    }

    public ServerConfigResult(Parcel parcel) {
        this.serverId = parcel.readInt();
        this.groupId = parcel.readInt();
        this.ipv4Address = parcel.readString();
        this.ipv6Address = parcel.readString();
        this.port = parcel.readInt();
        this.name = parcel.readString();
        this.ipVersion = parcel.readInt();
    }

    public ServerConfigResult() {
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.serverId);
        parcel.writeInt(this.groupId);
        parcel.writeString(this.ipv4Address);
        parcel.writeString(this.ipv6Address);
        parcel.writeInt(this.port);
        parcel.writeString(this.name);
        parcel.writeInt(this.ipVersion);
    }

    /** The config text (ServerManager.createConfig keeps it in ipv6Address too). */
    public String config;
}
