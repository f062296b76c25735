package helpers;

import com.android.billingclient.api.ProductDetails;

import app.ads2.SubscriptionProduct;

/** A product's price as the purchase tracking reads it: the product wrapper (SubscriptionProduct) for productDetails. */
public class ProductPricing extends SubscriptionProduct {
    public ProductDetails productDetails;

    public long getPriceAmountMicros() {
        details = productDetails;
        return getPriceMicros();
    }

    public ProductDetails.SubscriptionOfferDetails getOffer() {
        details = productDetails;
        return getSelectedOffer();
    }

    public ProductDetails.PricingPhase getPricingPhase(ProductDetails.SubscriptionOfferDetails offer) {
        return findPaidPhase(offer);
    }
}
