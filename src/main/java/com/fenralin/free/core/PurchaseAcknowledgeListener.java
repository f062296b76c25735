package com.fenralin.free.core;

import org.greenrobot.eventbus.EventBus;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.android.billingclient.api.Purchase;
import com.fenralin.free.utils.MiscUtil;

import app.events.PayActionEvent;

import helpers.ProductPricing;

import java.util.Iterator;

import app.startup.StringDecoder;

import y2.b_2;
import y2.g_2;
import y2.h_2;

public class PurchaseAcknowledgeListener implements b_2 {
    public final PurchaseManager manager;
    public final Purchase purchase;

    public PurchaseAcknowledgeListener(PurchaseManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void a(g_2 result) {
        if (result.a == 0 && this.purchase.a().size() > 0) {
            String id = this.purchase.a().get(0);

            PurchaseManager.updateState(this.manager, PurchaseManager.PurchaseState.PAID, id, this.purchase.c());
            h_2 targetProduct = null;
            Iterator<h_2> it = this.manager.productDetails.iterator();
            while (it.hasNext()) {
                h_2 next = it.next();
                if (next.c.equals(id)) {
                    targetProduct = next;
                    break;
                }
            }
            try {
                long priceMicros = ((h_2.d_2) targetProduct.i.get(0)).b.a.get(0).b;
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), id,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), priceMicros);
            } catch (Throwable e) {
                // price not available: log the event without it
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), id,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            }
            if (this.purchase.b() == 1) {
                ProductPricing pricing = new ProductPricing();
                pricing.productDetails = targetProduct;
                AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(pricing.getPriceAmountMicros(),
                        pricing.getPricingPhase(pricing.getOffer()).c, pricing.productDetails.c,
                        this.purchase.c.optString("orderId"), this.purchase.b, this.manager.purchaseToken);
                subscription.setPurchaseTime(System.currentTimeMillis());
                Adjust.trackPlayStoreSubscription(subscription);
            }
            return;
        }
        EventBus.getDefault().post(new PayActionEvent(PayActionEvent.Result.ERROR));
    }
}
