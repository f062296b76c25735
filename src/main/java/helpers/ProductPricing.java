package helpers;

import com.android.billingclient.api.ProductDetails;

import app.ads2.ServerSelector;

/** A product's price as the purchase tracking reads it: the product wrapper (ServerSelector) for productDetails. */
public class ProductPricing extends ServerSelector {
    public ProductDetails productDetails;

    public long getPriceAmountMicros() {
        profile = productDetails;
        return getServerPing();
    }

    public ProductDetails.SubscriptionOfferDetails getOffer() {
        profile = productDetails;
        return getSelectedGroup();
    }

    public ProductDetails.PricingPhase getPricingPhase(ProductDetails.SubscriptionOfferDetails offer) {
        return pickServer(offer);
    }
}
