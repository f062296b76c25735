/*
 * Runs the subscription purchase screen. onCreate binds views and, if the purchase manager is not
 * ready, shows an error dialog and stops. Otherwise it wraps each product detail for the list
 * adapter, attaches subscribe and trial listeners and picks the trial or plain subscribe layout.
 * showTrialState and showSubscribeState toggle two mutually exclusive groups of views, deciding
 * from selectedProduct's free-trial period parsed into days. A successful purchase arrives as a
 * PayActionEvent on the main thread and ends in a dialog that finishes the screen, while the close
 * action may first offer the trial in a custom dialog.
 */
package com.fenralin.free.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenralin.free.MainApplication;
import com.fenralin.free.R;
import com.fenralin.free.adapter.PayProductsAdapter;
import com.fenralin.free.core.PurchaseManager;

import app.connect.DialogClickListener;
import app.connect.PayDialogCloser;
import app.ads.AdEventTracker;
import app.ads.DismissClickListener;
import app.base.BaseActivity;
import com.android.billingclient.api.ProductDetails;
import org.greenrobot.eventbus.EventBus;
import clicks.SubscribeClickListener;
import clicks.TrialClickListener;
import clicks.TrialDialogClickListener;
import app.widget.MessageDialog;
import app.events.PayActionEvent;
import periodformat.PeriodFieldType;
import periodformat.PeriodParser;
import periods.TrialPeriod;
import app.dialog.AdPopupWindow;
import app.ads2.SubscriptionProduct;
import callback.PayActivityListener;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity
{
    /**
     * Created in onCreate only after the billing check passes, so it stays null when that check
     * fails; onPostCreate relies on this.
     */
    public AdPopupWindow statementPopup;

    @BindView(R.id.ob)
    public RecyclerView rvProducts;
    @BindView(R.id.cz)
    public Button btnSubscribe;
    @BindView(R.id.cf)
    public RelativeLayout rlTrial;
    @BindView(R.id.td)
    public TextView tvStatement;
    @BindView(R.id.ti)
    public TextView tvTrial;
    @BindView(R.id.t1)
    public TextView tvRecurringTrial;
    @BindView(R.id.t0)
    public TextView tvRecurring;

    public static final int ZERO_VALUE = 0;

    /**
     * Only read in this class. Null counts as no product chosen: showTrialState then falls to the
     * subscribe layout, and the close action finishes without offering a trial.
     */
    public SubscriptionProduct selectedProduct = null;

    public PayProductsAdapter productsAdapter;

    /**
     * Shows the trial layout only when a product is selected, its free-trial period is non-empty
     * and that period's day field is positive; every other case falls back to showSubscribeState.
     * For example, a day field of 7 hides the subscribe button and puts 7 into the R.string.mt
     * text, with the recurring price and billing period shown underneath.
     */
    public final void showTrialState()
    {
        if (null == selectedProduct)
        {
            showSubscribeState();
            return;
        }
        String productID = selectedProduct.getFreeTrialPeriod();

        //这里的条件如果不成立，说明没资格试用；如果成立，则能试用多少天
        if (TextUtils.isEmpty(productID))
        {
            showSubscribeState();
            return;
        }
        // This early show is undone by showSubscribeState if the day count turns out to be 0 or
        // less.
        rlTrial.setVisibility(View.VISIBLE);

        TrialPeriod inventory = PeriodParser.parse(productID);

        // Only the day field of the parsed period is consulted; a result of 0 or less leads to the
        // subscribe layout below.
        int trialDays = inventory.type.getFieldValue(inventory, PeriodFieldType.DAY_INDEX);
        if (trialDays <= 0)
        {
            showSubscribeState();
            return;
        }
        rlTrial.setVisibility(View.VISIBLE);
        tvRecurringTrial.setVisibility(View.VISIBLE);

        btnSubscribe.setVisibility(View.GONE);
        tvRecurring.setVisibility(View.GONE);

        // Locale.ENGLISH keeps the formatting of trialDays the same whatever the device locale.
        tvTrial.setText(String.format(Locale.ENGLISH, this.getString(R.string.mt), trialDays)
        );

        //有词条的状态下，我们需要告诉用户试用期过完之后每月（年）需要付多少钱（就是费用了）
        //价格直接基于selectedProduct的来就行了
        tvRecurringTrial.setText(this.getString(R.string.aj, selectedProduct.getPrice(), selectedProduct.getBillingPeriod()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The content must be set before ButterKnife.bind below, which finds the ids in the decor
        // view's hierarchy.
        setContentView(R.layout.ad);

        //手机竖屏(禁止横屏)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //事件订阅
        EventBus.getDefault().register(this);
        // Binding happens before the readiness check, so the view fields are filled even when the
        // method returns early.
        ButterKnife.bind(this, getWindow().getDecorView());
        // When billing is not ready the method returns after the dialog. The product list then
        // stays empty, the button listeners stay unset and statementPopup stays null; the
        // PayDialogCloser listener handles the dialog's positive button.
        if (!PurchaseManager.getInstance(getApplicationContext()).isReady())
        {
            MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(this);
            builder.title(R.string.m8);
            builder.message(R.string.fr);
            builder.positiveText(R.string.i5);
            builder.positiveColor = R.color.vc;
            builder.listener = new PayDialogCloser(this);
            builder.show();

            return;
        }

        ArrayList<SubscriptionProduct> products = new ArrayList<>();

        // List order follows the manager's productDetails order; each wrapper gets only the
        // details object here.
        for (ProductDetails productDetails : PurchaseManager.getInstance(getApplicationContext()).productDetails)
        {
            SubscriptionProduct product = new SubscriptionProduct();
            product.details = productDetails;
            products.add(product);
        }

        //设置RecyclerView
        rvProducts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        productsAdapter = new PayProductsAdapter(this, products, new PayActivityListener(this));
        rvProducts.setAdapter(productsAdapter);

        statementPopup = new AdPopupWindow(this);

        // Set here but replaced in onPostCreate, which runs after onCreate and installs the
        // popup-showing listener on the same view.
        tvStatement.setOnClickListener(new DismissClickListener(this));

        PurchaseManager bm = PurchaseManager.getInstance(getApplicationContext());
        btnSubscribe.setOnClickListener(new SubscribeClickListener(this, bm));
        rlTrial.setOnClickListener(new TrialClickListener(this, bm));
        // An existing active purchase always selects the subscribe layout and skips the trial
        // check.
        if (bm.getActivePurchase() != null)
        {
            showSubscribeState();
        }
        else
        {
            showTrialState();
        }
    }

    /**
     * Unregistering is correct even when onCreate returned early, because registration happened
     * before that return.
     */
    @Override
    public void onDestroy()
    {
        // 取消事件订阅
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //事件订阅者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayAction(PayActionEvent event)
    {
        // Only DONE is handled; every other result is ignored here.
        switch (event.result)
        {
            case DONE:
            {
                // Passes 60000 ms, one minute, to ignoreForegroundFor before the success dialog
                // appears.
                MainApplication.ignoreForegroundFor(60000L);
                //弹窗提示支付成功
                MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(this);
                builder.title(R.string.me);
                builder.message(R.string.ft);
                builder.positiveText(R.string.i5);
                builder.positiveColor = R.color.vc;
                // The screen stays open until the user presses the positive button on the success
                // dialog.
                builder.listener = new MessageDialog.DialogButtonListener()
                {
                    @Override
                    public void onPositive(MessageDialog dialog)
                    {
                        //关闭Activity
                        PayActivity.this.finish();
                    }
                };
                builder.show();
                break;
            }
            default:
            {
                break;
            }

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Records the page under the class's simple name, "PayActivity", on every resume,
        // including returns from the purchase flow.
        AdEventTracker.INSTANCE.recordPage(getClass().getSimpleName());
    }

    /**
     * Reached through the close view wired in PayActivity_ViewBinding, not through ids on this
     * annotation. The trial dialog is offered only when the manager exists and is ready, nothing
     * is purchased yet, a product is selected and its trial day count is non-zero; otherwise the
     * screen finishes at once.
     */
    @OnClick
    public void onViewClicked()
    {
        //如果已经订阅，则关闭Activity
        PurchaseManager bm = PurchaseManager.getInstance(getApplicationContext());
        if (bm != null && bm.isReady() && bm.getActivePurchase() == null && null != selectedProduct)
        {
            String trialPeriod = selectedProduct.getFreeTrialPeriod();
            int trialDays;
            if (trialPeriod != null && !trialPeriod.isEmpty())
            {
                TrialPeriod period = PeriodParser.parse(trialPeriod);
                trialDays = period.type.getFieldValue(period, PeriodFieldType.DAY_INDEX);
            }
            else
            {
                // A null or empty trial period counts as zero days, which skips the dialog.
                trialDays = 0;
            }
            if (trialDays != 0)
            {
                // 可试用时，关闭前先弹出试用提示
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                // Inflated without a parent; it becomes the window content only after the dialog
                // is shown.
                View view = LayoutInflater.from(this).inflate(R.layout.bf, null);
                TextView titleView = view.findViewById(R.id.sp);
                TextView messageView = view.findViewById(R.id.th);
                Button trialButton = view.findViewById(R.id.cy);
                Button otherButton = view.findViewById(R.id.d0);
                ImageView closeImage = view.findViewById(R.id.ic);
                titleView.setText(String.format(Locale.ENGLISH, getString(R.string.fx), trialDays));
                SubscriptionProduct product = selectedProduct;
                messageView.setText(getString(R.string.m0, product.details.getTitle(), product.getPrice()));
                Dialog dialog = dialogBuilder.create();
                // Not cancelable, so back presses and outside taps do nothing and the dialog
                // closes only through its buttons' listeners.
                dialog.setCancelable(false);
                dialog.show();
                // Must follow show, because AlertDialog installs its own layout into the window
                // when first shown and would overwrite content set earlier.
                dialog.getWindow().setContentView(view);
                trialButton.setOnClickListener(new TrialClickListener(this, dialog));
                closeImage.setOnClickListener(new DialogClickListener(dialog, 0));
                otherButton.setOnClickListener(new TrialDialogClickListener(this, dialog));
                return;
            }
        }
        // Reached whenever no trial dialog was shown, including when billing is not ready.
        finish();
    }

    /**
     * Exact inverse of the trial layout: the trial row and trial recurring text are hidden, and
     * the subscribe button and recurring text are shown.
     */
    public final void showSubscribeState()
    {
        rlTrial.setVisibility(View.GONE);
        tvRecurringTrial.setVisibility(View.GONE);

        btnSubscribe.setVisibility(View.VISIBLE);
        tvRecurring.setVisibility(View.VISIBLE);
    }

    /**
     * The statement link shows the statement popup (statementPopup) rather than closing the screen:
     * set once onCreate has built the popup.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Skips when onCreate returned before creating the popup, which leaves tvStatement with no
        // click listener at all.
        if (statementPopup == null) return;
        tvStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored to the decor view at the bottom with zero x and y offsets.
                statementPopup.showAtLocation(getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
            }
        });
    }
}
