/*
 * Handles the billing library's reply to acknowledging one purchase. On success it records the
 * purchase as paid in PurchaseManager and finds the matching ProductDetails to log an analytics
 * event with the price. For a completed purchase it also reports the subscription through Adjust.
 * A failed reply, or a purchase with no products, instead posts an ERROR PayActionEvent on the
 * default EventBus.
 */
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

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

public class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final PurchaseManager manager;
    public final Purchase purchase;

    public PurchaseAcknowledgeListener(PurchaseManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // Response code 0 is the billing library's OK, and only the first product id of the
        // purchase is used below.
        if (result.getResponseCode() == 0 && this.purchase.getProducts().size() > 0) {
            String id = this.purchase.getProducts().get(0);

            PurchaseManager.updateState(this.manager, PurchaseManager.PurchaseState.PAID, id, this.purchase.getPurchaseToken());
            ProductDetails targetProduct = null;
            // Linear search for the first loaded details entry with the same product id;
            // targetProduct stays null if none matches.
            Iterator<ProductDetails> it = this.manager.productDetails.iterator();
            while (it.hasNext()) {
                ProductDetails next = it.next();
                if (next.getProductId().equals(id)) {
                    targetProduct = next;
                    break;
                }
            }
            try {
                // The price comes from the first offer's first pricing phase, in micros, so 4.99
                // arrives as 4990000. A null product or an empty list throws here and falls
                // through to the event with price 0.
                long priceMicros = targetProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), id,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), priceMicros);
            } catch (Throwable e) {
                // price not available: log the event without it
                MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), id,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            }
            // State 1 means purchased, so a pending purchase is still marked PAID above but is not
            // reported to Adjust.
            if (this.purchase.getPurchaseState() == 1) {
                ProductPricing pricing = new ProductPricing();
                pricing.productDetails = targetProduct;
                AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(pricing.getPriceAmountMicros(),
                        pricing.getPricingPhase(pricing.getOffer()).getPriceCurrencyCode(), pricing.productDetails.getProductId(),
                        this.purchase.getOrderId(), this.purchase.getSignature(), this.manager.purchaseToken);
                // The reported purchase time is the device clock at acknowledgment, not the
                // purchase's own timestamp.
                subscription.setPurchaseTime(System.currentTimeMillis());
                Adjust.trackPlayStoreSubscription(subscription);
            }
            return;
        }
        EventBus.getDefault().post(new PayActionEvent(PayActionEvent.Result.ERROR));
    }
}
