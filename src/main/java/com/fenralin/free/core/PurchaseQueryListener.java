package com.fenralin.free.core;

import com.android.billingclient.api.Purchase;

import java.util.List;

import y2.g_2;
import y2.j_2;

public class PurchaseQueryListener implements j_2 {
    public final PurchaseManager manager;
    public PurchaseQueryListener(PurchaseManager manager) {
        this.manager = manager;
    }
    @Override
    public void a(g_2 result, List<Purchase> purchases) {
        if (result.a == 0) {
            for (Purchase purchase : purchases) {
                if (purchase.a().size() == 0) {
                    continue;
                }
                String sku = purchase.a().get(0);
                // only a known product in purchase state 1 counts as paid
                if (!PurchaseManager.productIds.contains(sku) || purchase.b() != 1) {
                    continue;
                }
                PurchaseManager.updateState(this.manager, PurchaseManager.PurchaseState.PAID, sku, purchase.c());
                return;
            }
        }
        PurchaseManager.updateState(this.manager, PurchaseManager.PurchaseState.NOT_PAID, null, null);
    }

}
