// Stand-in for the Play Store side of Google Play Billing (the store app, its catalogue and the
// user's purchases), which is not available here. Not part of the billing library's API.
// The user owns nothing: only a test's own call to setPurchase makes a purchase. Its catalogue holds
// the app's two subscriptions, each with its own period and price; only the monthly one has a trial.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /** The store's catalogue: product id → formatted price, price in micros, billing period, trial (or null). */
    static final Map<String, Object[]> catalogue = new HashMap<>();

    static {
        catalogue.put("vip_month", new Object[]{"US$4.99", 4_990_000L, "P1M", "P3D"});
        catalogue.put("vip_year", new Object[]{"US$39.99", 39_990_000L, "P1Y", null});
    }

    /**
     * The store's listing of a subscription in the catalogue: its base plan, and before it a free-trial
     * offer where the catalogue lists a trial.
     */
    static ProductDetails details(String productId, String productType) {
        Object[] item = catalogue.get(productId);
        ProductDetails.PricingPhase plan =
                new ProductDetails.PricingPhase((String) item[0], (Long) item[1], "USD", (String) item[2]);
        List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
        if (item[3] != null) {
            ProductDetails.PricingPhase trial = new ProductDetails.PricingPhase("Free", 0L, "USD", (String) item[3]);
            offers.add(new ProductDetails.SubscriptionOfferDetails(productId + ":trial", Arrays.asList(trial, plan)));
        }
        offers.add(new ProductDetails.SubscriptionOfferDetails(productId + ":base", Arrays.asList(plan)));
        return new ProductDetails(productId, productType, productId, offers);
    }
}
