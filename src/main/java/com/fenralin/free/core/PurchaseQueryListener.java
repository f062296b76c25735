/*
 * Turns the result of a purchases query into the manager's paid state. The first purchase whose
 * first product id is a known product and whose state is purchased marks PAID with its id and
 * token. Anything else marks NOT_PAID with a null id and token, including a failed query, an empty
 * list or no matching purchase.
 */
package com.fenralin.free.core;

import com.android.billingclient.api.Purchase;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

public class PurchaseQueryListener implements PurchasesResponseListener {
    public final PurchaseManager manager;
    public PurchaseQueryListener(PurchaseManager manager) {
        this.manager = manager;
    }
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == 0) {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().size() == 0) {
                    continue;
                }
                // Only the first product of each purchase is checked, so a purchase listing a
                // known product second is skipped.
                String sku = purchase.getProducts().get(0);
                // only a known product in purchase state 1 counts as paid
                if (!PurchaseManager.productIds.contains(sku) || purchase.getPurchaseState() != 1) {
                    continue;
                }
                PurchaseManager.updateState(this.manager, PurchaseManager.PurchaseState.PAID, sku, purchase.getPurchaseToken());
                return;
            }
        }
        PurchaseManager.updateState(this.manager, PurchaseManager.PurchaseState.NOT_PAID, null, null);
    }

}
