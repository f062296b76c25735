package clicks;

import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.fenralin.free.activity.PayActivity;
import com.fenralin.free.core.PurchaseManager;

import java.util.Collections;

import app.ads2.SubscriptionProduct;

/** The subscribe button: starts the store's purchase of the selected product; nothing without one. */
public class SubscribeClickListener implements View.OnClickListener {
    public final PayActivity activity;
    public final PurchaseManager manager;

    public SubscribeClickListener(PayActivity activity, PurchaseManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        SubscriptionProduct product = activity.selectedProduct;
        if (product == null) return;
        purchase(activity, manager, product, product.getSelectedOffer());
    }

    /** Opens the store's purchase flow for the product's offer; the result comes back as a PayActionEvent. */
    public static void purchase(PayActivity activity, PurchaseManager manager, SubscriptionProduct product,
                                ProductDetails.SubscriptionOfferDetails offer) {
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product.details).setOfferToken(offer.getOfferToken()).build();
        manager.billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
    }
}
