// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Google Play Billing Library, which needs the
// Play Store app and its billing service: not available here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
