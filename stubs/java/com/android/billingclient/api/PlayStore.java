// Stand-in for the Play Store side of Google Play Billing (the store app, its catalogue and the
// user's purchases), which is not available here. Not part of the billing library's API.
// The user owns nothing: only a test's own call to setPurchase makes a purchase.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlayStore {
    static final List<Purchase> purchases = new ArrayList<>();

    private PlayStore() {
    }

    /** For tests: the user has bought productId (PURCHASED, not yet acknowledged). */
    public static synchronized Purchase setPurchase(String productId) {
        try {
            int n = purchases.size() + 1;
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + n)
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseState", 1)
                    .put("purchaseToken", "token-" + n + "-" + productId)
                    .put("acknowledged", false);
            Purchase purchase = new Purchase(json.toString(), "");
            purchases.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests: forget every purchase. */
    public static synchronized void clear() {
        purchases.clear();
    }

    static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(purchases);
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase p = purchases.get(i);
            if (p.getPurchaseToken().equals(purchaseToken)) {
                try {
                    JSONObject json = new JSONObject(p.json.toString()).put("acknowledged", true);
                    purchases.set(i, new Purchase(json.toString(), p.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    /** The store's listing of a subscription: a 3-day free trial offer and the monthly base plan. */
    static ProductDetails details(String productId, String productType) {
        ProductDetails.PricingPhase monthly =
                new ProductDetails.PricingPhase("US$4.99", 4_990_000L, "USD", "P1M");
        ProductDetails.PricingPhase trial =
                new ProductDetails.PricingPhase("Free", 0L, "USD", "P3D");
        return new ProductDetails(productId, productType, productId, Arrays.asList(
                new ProductDetails.SubscriptionOfferDetails(productId + ":trial", Arrays.asList(trial, monthly)),
                new ProductDetails.SubscriptionOfferDetails(productId + ":base", Arrays.asList(monthly))));
    }
}
