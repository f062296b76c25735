package app.ads2;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public class ServerSelector {
    public ProductDetails profile;
    public final ProductDetails.PricingPhase pickServer(ProductDetails.SubscriptionOfferDetails group) {
        for (int i = 0; i < group.getPricingPhases().getPricingPhaseList().size(); i++) {
            ProductDetails.PricingPhase server = group.getPricingPhases().getPricingPhaseList().get(i);
            if (server.getPriceAmountMicros() != 0) {
                return server;
            }
        }
        return group.getPricingPhases().getPricingPhaseList().get(0);
    }
    public final ProductDetails.SubscriptionOfferDetails findFreeGroup() {
        List<ProductDetails.SubscriptionOfferDetails> groups = profile.getSubscriptionOfferDetails();
        for (int i = 0; i < groups.size(); i++) {
            ProductDetails.SubscriptionOfferDetails group = groups.get(i);
            for (int j = 0; j < group.getPricingPhases().getPricingPhaseList().size(); j++) {
                ProductDetails.PricingPhase server = group.getPricingPhases().getPricingPhaseList().get(j);
                if (server.getPriceAmountMicros() == 0) {
                    return group;
                }
            }
        }
        return null;
    }
    public int findFreeIndex() {
        List<ProductDetails.SubscriptionOfferDetails> groups = profile.getSubscriptionOfferDetails();
        for (int i = 0; i < groups.size(); i++) {
            ProductDetails.SubscriptionOfferDetails group = groups.get(i);
            for (int j = 0; j < group.getPricingPhases().getPricingPhaseList().size(); j++) {
                ProductDetails.PricingPhase server = group.getPricingPhases().getPricingPhaseList().get(j);
                if (server.getPriceAmountMicros() == 0) {
                    return i;
                }
            }
        }
        return -1;
    }
    public String findFreeRemote() {
        ProductDetails.SubscriptionOfferDetails group = findFreeGroup();
        if (group == null) return null;
        for (int i = 0; i < group.getPricingPhases().getPricingPhaseList().size(); i++) {
            ProductDetails.PricingPhase server = group.getPricingPhases().getPricingPhaseList().get(i);
            if (server.getPriceAmountMicros() == 0) {
                return server.getBillingPeriod();
            }
        }
        return null;
    }
    public final ProductDetails.SubscriptionOfferDetails getSelectedGroup() {
        ProductDetails.SubscriptionOfferDetails group = findFreeGroup();
        return group == null ? (ProductDetails.SubscriptionOfferDetails) profile.getSubscriptionOfferDetails().get(0) : group;
    }

    public String getServerName() {
        return pickServer(getSelectedGroup()).getFormattedPrice();
    }
    public long getServerPing() {
        return pickServer(getSelectedGroup()).getPriceAmountMicros();
    }
    public String getServerRemote() {
        return pickServer(getSelectedGroup()).getBillingPeriod();
    }

    /** The free-trial period (ISO 8601) of the product, or null when it offers none. */
    public String getFreeTrialPeriod() {
        return findFreeRemote();
    }

    public String getPrice() {
        return getServerName();
    }

    public String getBillingPeriod() {
        return getServerRemote();
    }
}
