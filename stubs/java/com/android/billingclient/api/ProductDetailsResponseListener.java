// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener (Google Play Billing Library, which needs the
// Play Store app and its billing service: not available here).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
