/*
 * Reads billing ProductDetails to choose the offer the pay screen shows. A zero-price pricing
 * phase marks a free trial: the first offer that has one is chosen, or else the first offer. Price
 * and billing period come from that offer's first paid phase, so a trial offer shows the price
 * charged after the trial.
 */
package app.ads2;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * A subscription product as the pay screen shows it: the billing ProductDetails, its offer with a
 * free trial (or else its first offer), and that offer's price and billing period.
 */
public class SubscriptionProduct {
    public ProductDetails details;
    /**
     * Returns the first phase with a non-zero price, or else phase 0. For example, phases [free
     * for P7D, 4.99 per P1M] give the second phase. An empty phase list makes get(0) throw.
     */
    public final ProductDetails.PricingPhase findPaidPhase(ProductDetails.SubscriptionOfferDetails offer) {
        for (int i = 0; i < offer.getPricingPhases().getPricingPhaseList().size(); i++) {
            ProductDetails.PricingPhase phase = offer.getPricingPhases().getPricingPhaseList().get(i);
            if (phase.getPriceAmountMicros() != 0) {
                return phase;
            }
        }
        return offer.getPricingPhases().getPricingPhaseList().get(0);
    }
    /**
     * Scans offers in order and returns the first one with any zero-price phase, or null when none
     * has one.
     */
    public final ProductDetails.SubscriptionOfferDetails findTrialOffer() {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        for (int i = 0; i < offers.size(); i++) {
            ProductDetails.SubscriptionOfferDetails offer = offers.get(i);
            for (int j = 0; j < offer.getPricingPhases().getPricingPhaseList().size(); j++) {
                ProductDetails.PricingPhase phase = offer.getPricingPhases().getPricingPhaseList().get(j);
                if (phase.getPriceAmountMicros() == 0) {
                    return offer;
                }
            }
        }
        return null;
    }
    /**
     * Uses the same scan as findTrialOffer but returns the offer's position, or -1.
     */
    public int findTrialOfferIndex() {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        for (int i = 0; i < offers.size(); i++) {
            ProductDetails.SubscriptionOfferDetails offer = offers.get(i);
            for (int j = 0; j < offer.getPricingPhases().getPricingPhaseList().size(); j++) {
                ProductDetails.PricingPhase phase = offer.getPricingPhases().getPricingPhaseList().get(j);
                if (phase.getPriceAmountMicros() == 0) {
                    return i;
                }
            }
        }
        return -1;
    }
    /** The free-trial period (ISO 8601) of the product, or null when it offers none. */
    public String getFreeTrialPeriod() {
        ProductDetails.SubscriptionOfferDetails offer = findTrialOffer();
        if (offer == null) return null;
        // Within the trial offer, the period of its first free phase is returned, such as P7D in
        // the example above.
        for (int i = 0; i < offer.getPricingPhases().getPricingPhaseList().size(); i++) {
            ProductDetails.PricingPhase phase = offer.getPricingPhases().getPricingPhaseList().get(i);
            if (phase.getPriceAmountMicros() == 0) {
                return phase.getBillingPeriod();
            }
        }
        return null;
    }
    public final ProductDetails.SubscriptionOfferDetails getSelectedOffer() {
        ProductDetails.SubscriptionOfferDetails offer = findTrialOffer();
        // When no offer has a trial, offer 0 is used; an empty offer list makes get(0) throw.
        return offer == null ? (ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0) : offer;
    }

    /**
     * All three getters below use the selected offer's first paid phase.
     */
    public String getPrice() {
        return findPaidPhase(getSelectedOffer()).getFormattedPrice();
    }
    public long getPriceMicros() {
        return findPaidPhase(getSelectedOffer()).getPriceAmountMicros();
    }
    public String getBillingPeriod() {
        return findPaidPhase(getSelectedOffer()).getBillingPeriod();
    }
}
