// Stand-in for com.google.android.gms.ads.rewarded.ServerSideVerificationOptions (Google Mobile
// Ads SDK, not served here).
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    private final String userId;

    private ServerSideVerificationOptions(Builder builder) {
        // The user id is kept, but unlike the SDK's class, no getUserId reads it back.
        this.userId = builder.userId;
    }

    public static final class Builder {
        private String userId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
