/*
 * Drives the subscription screen under Robolectric. Each test first captures the Intent that
 * MiscUtil.startVipActivity sends from a throwaway host activity, then starts PayActivity with it
 * and checks the product adapter, the selected product and the trial row and subscribe button.
 * PurchaseManager is a process-wide singleton. The first test refreshes it and drains the main
 * looper so products are loaded before the screen opens. The second test resets the singleton so
 * the screen opens before product details arrive. Both end with a buy click that leaves no active
 * purchase and the screen still open.
 */
package com.fenralin.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenralin.free.R;
import com.fenralin.free.core.PurchaseManager;
import com.fenralin.free.utils.MiscUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Locale;

/** The subscription screen as MiscUtil.startVipActivity opens it, over the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Nothing is really launched: Robolectric records startActivity on the host's shadow, so
     * getNextStartedActivity returns the exact Intent, extras included, that startVipActivity
     * built.
     */
    private static Intent payIntent() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MiscUtil.startVipActivity(home);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void productsFromTheStoreWithAndWithoutTrialAndBothPurchasesEndUnpaid() {
        PurchaseManager.getInstance(context).refresh();
        // Idling runs every queued main-looper task, so the billing answers triggered by refresh
        // are handled before the activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, payIntent()).setup().get();

        assertEquals(2, activity.productsAdapter.getItemCount());
        assertEquals("vip_month", activity.selectedProduct.details.getProductId());
        // the monthly plan offers a 3-day trial: the trial row replaces the subscribe button
        assertEquals(View.VISIBLE, activity.rlTrial.getVisibility());
        assertEquals(View.GONE, activity.btnSubscribe.getVisibility());
        // The expected text is the R.string.mt format filled with 3 and formatted in
        // Locale.ENGLISH, for example a "%d"-style pattern giving "3".
        assertEquals(String.format(Locale.ENGLISH, activity.getString(R.string.mt), 3),
                activity.tvTrial.getText().toString());
        // the stand-in's purchase sheet is closed by the user: nothing bought, the screen stays
        activity.rlTrial.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PurchaseManager.getInstance(context).getActivePurchase());

        // No real layout pass happens in this test, so the list is measured and laid out at
        // 480x2000 by hand; without it, findViewHolderForAdapterPosition(1) returns null and the
        // click throws.
        activity.rvProducts.measure(0, 0);
        activity.rvProducts.layout(0, 0, 480, 2000);
        activity.rvProducts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("vip_year", activity.selectedProduct.details.getProductId());
        // the yearly plan has no trial: subscribe
        assertEquals(View.GONE, activity.rlTrial.getVisibility());
        assertEquals(View.VISIBLE, activity.btnSubscribe.getVisibility());
        activity.btnSubscribe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PurchaseManager.getInstance(context).getActivePurchase());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void openedBeforeTheProductsArriveSubscribeDoesNothing() throws Exception {
        Intent intent = payIntent();
        // The private static "instance" field is cleared by reflection so that getInstance builds
        // a fresh manager, with none of the products an earlier test loaded.
        Field instance = PurchaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PurchaseManager.getInstance(context);
        // the store has connected; its product list is still on its way
        shadowOf(Looper.getMainLooper()).runOneTask();
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

        assertEquals(0, activity.productsAdapter.getItemCount());
        assertNull(activity.selectedProduct);
        // Even with selectedProduct null, the subscribe button shows. Clicking it must neither
        // crash nor close the screen.
        assertEquals(View.VISIBLE, activity.btnSubscribe.getVisibility());
        activity.btnSubscribe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(PurchaseManager.getInstance(context).getActivePurchase());
    }
}
