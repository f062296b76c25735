// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK, not served
// here). The app reads none of its members: earning one is what counts.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
