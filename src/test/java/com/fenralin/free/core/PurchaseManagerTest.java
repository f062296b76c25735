/*
 * Drives PurchaseManager against PlayStore's owned-purchase list. The test registers on the
 * default EventBus to record every BillingStateEvent state, and idles the main looper after each
 * refresh so the posted billing answers are handled. It moves from no purchase to one owned
 * product and back, checking the state, the active purchase and MiscUtil's paid checks along the
 * way. tearDown clears the store and unregisters, so later tests start unpaid and send no events
 * here.
 */
package com.fenralin.free.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.PlayStore;
import com.fenralin.free.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.events.BillingStateEvent;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    /**
     * States are kept in arrival order, and each one seen during the test is collected.
     */
    private final List<PurchaseManager.PurchaseState> states = new ArrayList<>();

    @Subscribe
    public void onBillingState(BillingStateEvent event) {
        states.add(event.state);
    }

    @After
    public void tearDown() {
        PlayStore.clear();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void unpaidWithTheStoreUntilATestSetsAPurchase() {
        Context context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        PurchaseManager manager = PurchaseManager.getInstance(context);
        manager.refresh();
        ShadowLooper.idleMainLooper();
        assertEquals(PurchaseManager.PurchaseState.NOT_PAID, manager.getPurchaseState());
        assertNull(manager.getActivePurchase());
        assertTrue(MiscUtil.isNotPaid(context));
        assertTrue(states.contains(PurchaseManager.PurchaseState.NOT_PAID));

        // The first id in productIds is now reported as owned, and the next refresh picks it up.
        PlayStore.setPurchase(PurchaseManager.productIds.get(0));
        manager.refresh();
        ShadowLooper.idleMainLooper();
        assertEquals(PurchaseManager.PurchaseState.PAID, manager.getPurchaseState());
        assertEquals(PurchaseManager.productIds.get(0), manager.getActivePurchase());
        assertTrue(MiscUtil.isNoAD(context));
        // Clearing the store mid-test shows that a later refresh takes PAID back to NOT_PAID, not
        // only that it starts there.
        PlayStore.clear();
        manager.refresh();
        ShadowLooper.idleMainLooper();
        assertEquals(PurchaseManager.PurchaseState.NOT_PAID, manager.getPurchaseState());
    }
}
