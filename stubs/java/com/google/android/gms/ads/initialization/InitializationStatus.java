// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads
// SDK, not served here). The app reads none of its members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
