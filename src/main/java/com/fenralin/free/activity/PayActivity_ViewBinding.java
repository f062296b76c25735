/*
 * Fills PayActivity's seven view fields from a root view and wires one close view to
 * onViewClicked, then clears both on unbind. Each field is found by id and cast to its type. The
 * close view is kept only in this object so unbind can remove its listener. A second unbind
 * throws.
 */
package com.fenralin.free.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class PayActivity_ViewBinding implements Unbinder
{
    private PayActivity target;
    public View closeView;

    public PayActivity_ViewBinding(PayActivity target, View source)
    {
        this.target = target;
        // Each decoded string serves only as the description ButterKnife uses in its exception
        // message when a view is missing or has the wrong class.
        String productsDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
        // findRequiredView followed by castView throws IllegalStateException if the id is absent
        // or the cast fails.
        target.rvProducts = Utils.castView(Utils.findRequiredView(source, R.id.ob, productsDesc), R.id.ob, productsDesc, RecyclerView.class);
        String subscribeDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.btnSubscribe = Utils.castView(Utils.findRequiredView(source, R.id.cz, subscribeDesc), R.id.cz, subscribeDesc, Button.class);
        String trialLayoutDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.rlTrial = Utils.castView(Utils.findRequiredView(source, R.id.cf, trialLayoutDesc), R.id.cf, trialLayoutDesc, RelativeLayout.class);
        String statementDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvStatement = Utils.castView(Utils.findRequiredView(source, R.id.td, statementDesc), R.id.td, statementDesc, TextView.class);
        String trialDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvTrial = Utils.castView(Utils.findRequiredView(source, R.id.ti, trialDesc), R.id.ti, trialDesc, TextView.class);
        String recurringTrialDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvRecurringTrial = Utils.castView(Utils.findRequiredView(source, R.id.t1, recurringTrialDesc), R.id.t1, recurringTrialDesc, TextView.class);
        String recurringDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvRecurring = Utils.castView(Utils.findRequiredView(source, R.id.t0, recurringDesc), R.id.t0, recurringDesc, TextView.class);

        // The close view is not stored in any activity field; its debounced listener calls
        // onViewClicked, which may show the trial dialog instead of finishing.
        View view =  Utils.findRequiredView(source, R.id.nl, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        PayActivity target = this.target;
        // target was cleared by the first call, so any second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvProducts = null;
        target.btnSubscribe = null;
        target.rlTrial = null;
        target.tvStatement = null;
        target.tvTrial = null;
        target.tvRecurringTrial = null;
        target.tvRecurring = null;
        // Detaching the listener drops the activity reference captured by the anonymous class.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
