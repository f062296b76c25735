/*
 * Carries one PurchaseManager.PurchaseState, set in the constructor and final afterwards.
 */
package app.events;

import com.fenralin.free.core.PurchaseManager;

public class BillingStateEvent {
    public final PurchaseManager.PurchaseState state;

    public BillingStateEvent(PurchaseManager.PurchaseState state) {
        this.state = state;
    }
}
