package clicks;

import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.fenralin.free.activity.PayActivity;
import com.fenralin.free.core.PurchaseManager;

import app.ads2.SubscriptionProduct;

/**
 * The trial row (and the trial offer dialog's trial button, which first closes the dialog): starts the
 * purchase of the selected product's free-trial offer; nothing without a selected product.
 */
public class TrialClickListener implements View.OnClickListener {
    public final PayActivity activity;
    public final PurchaseManager manager;
    public final Dialog dialog;

    public TrialClickListener(PayActivity activity, PurchaseManager manager) {
        this.activity = activity;
        this.manager = manager;
        this.dialog = null;
    }

    public TrialClickListener(PayActivity activity, Dialog dialog) {
        this.activity = activity;
        this.manager = PurchaseManager.getInstance(activity);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) dialog.dismiss();
        SubscriptionProduct product = activity.selectedProduct;
        if (product == null) return;
        ProductDetails.SubscriptionOfferDetails offer = product.findTrialOffer();
        SubscribeClickListener.purchase(activity, manager, product, offer == null ? product.getSelectedOffer() : offer);
    }
}
