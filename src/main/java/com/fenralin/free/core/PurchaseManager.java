/*
 * Keeps one BillingClient connected and mirrors the subscription state. refresh() connects when
 * needed, and once setup succeeds query() asks for owned subscriptions and for the details of the
 * listed products. Changes to purchaseState go through updateState, which posts a
 * BillingStateEvent. Purchase flows started elsewhere end in onPurchasesUpdated, which posts a
 * PayActionEvent and acknowledges each bought purchase. The state fields are read and written here
 * under the object's lock.
 */
package com.fenralin.free.core;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.events.BillingStateEvent;
import app.events.PayActionEvent;

/** The subscription state, from Play Billing: only a purchase the billing client reports makes the app paid. */
public class PurchaseManager implements PurchasesUpdatedListener, BillingClientStateListener {
    public enum PurchaseState {INIT, PAID, NOT_PAID, ERROR}

    public enum ServiceStatus {DISCONNECTED, CONNECTING, CONNECTED, ERROR}

    /**
     * The subscription product ids whose details query() asks for.
     */
    public static final List<String> productIds = Arrays.asList("vip_month", "vip_year");
    private static PurchaseManager instance;

    public final BillingClient billingClient;
    public ServiceStatus serviceStatus = ServiceStatus.DISCONNECTED;
    public PurchaseState purchaseState = PurchaseState.INIT;
    public List<ProductDetails> productDetails = new ArrayList<>();
    public String currentProductId;
    public String purchaseToken;

    private PurchaseManager(Context context) {
        // enablePendingPurchases is called before build(), as the billing library requires;
        // refresh() then starts the first connection.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        refresh();
    }

    public static synchronized PurchaseManager getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the client does not hold on to the activity that
            // asked first.
            instance = new PurchaseManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Static and taking the manager, so listeners can set all three fields together under its
     * lock; the event is posted after the lock is released.
     */
    public static void updateState(PurchaseManager manager, PurchaseState state, String sku, String token) {
        synchronized (manager) {
            manager.purchaseState = state;
            manager.currentProductId = sku;
            manager.purchaseToken = token;
        }
        EventBus.getDefault().post(new BillingStateEvent(state));
    }

    public synchronized PurchaseState getPurchaseState() {
        return purchaseState;
    }

    public synchronized boolean isReady() {
        // Both the manager's own status and the client must agree, because the status changes only
        // through the callbacks.
        return serviceStatus == ServiceStatus.CONNECTED && billingClient.isReady();
    }

    /** The product id of the subscription in force, or null. */
    public synchronized String getActivePurchase() {
        return purchaseState == PurchaseState.PAID ? currentProductId : null;
    }

    public synchronized String getCurrentProductId() {
        return currentProductId;
    }

    /** Connects if needed, then reads the purchases and the products again. */
    public void refresh() {
        synchronized (this) {
            // A connection is already starting, and its onBillingSetupFinished will run query().
            if (serviceStatus == ServiceStatus.CONNECTING) return;
            // When not connected, or when the client dropped before a disconnect callback arrived,
            // the code reconnects and queries once setup finishes.
            if (serviceStatus != ServiceStatus.CONNECTED || !billingClient.isReady()) {
                serviceStatus = ServiceStatus.CONNECTING;
                billingClient.startConnection(this);
                return;
            }
        }
        query();
    }

    private void query() {
        // Owned subscriptions go to PurchaseQueryListener, and the product query below runs
        // alongside it.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build(), new PurchaseQueryListener(this));
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, details) -> {
                    // On failure the previous productDetails stay, which is an empty list before
                    // any success.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    synchronized (this) {
                        productDetails = details;
                    }
                });
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            synchronized (this) {
                serviceStatus = ServiceStatus.CONNECTED;
            }
            query();
        } else {
            synchronized (this) {
                serviceStatus = ServiceStatus.ERROR;
            }
            // A setup failure also marks the purchase state ERROR, with no product or token, and
            // posts it.
            updateState(this, PurchaseState.ERROR, null, null);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        synchronized (this) {
            // Only the status changes here; the next refresh() sees DISCONNECTED and reconnects.
            serviceStatus = ServiceStatus.DISCONNECTED;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        // A user cancel posts no event at all.
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) return;
        // Any other failure, or OK with a null list, posts one ERROR event.
        if (code != BillingClient.BillingResponseCode.OK || purchases == null) {
            EventBus.getDefault().post(new PayActionEvent(PayActionEvent.Result.ERROR));
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending or unspecified purchases are skipped, with no event and no acknowledgement.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            // One DONE event is posted per purchased item, before the acknowledgement completes;
            // PurchaseAcknowledgeListener gets that result.
            EventBus.getDefault().post(new PayActionEvent(PayActionEvent.Result.DONE));
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), new PurchaseAcknowledgeListener(this, purchase));
        }
    }
}
