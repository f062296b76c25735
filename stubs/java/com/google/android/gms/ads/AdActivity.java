// Stand-in for com.google.android.gms.ads.AdActivity, the SDK's full-screen ad activity (Google
// Mobile Ads SDK, not served here). The app only checks whether the current activity is one.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
