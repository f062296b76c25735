/*
 * Binds the six child views of a product row to the public fields of PayProductsAdapter.ViewHolder
 * and later clears them. The constructor fills each field by looking the view up by id under
 * source and casting it to its expected type. unbind nulls every field and the stored target, so
 * the bindings can be cleared only once per instance.
 */
package com.fenralin.free.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.Utils;

import net.igenius.customcheckbox.CustomCheckBox;

import app.startup.StringDecoder;

public class PayProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PayProductsAdapter.ViewHolder target;

    public PayProductsAdapter$ViewHolder_ViewBinding(PayProductsAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each description string is passed only to Butter Knife's lookup and cast helpers, which
        // put it in the exception message when a required view is missing or has the wrong type.
        String nameDescription = StringDecoder.decode(new byte[]{},
                new byte[]{});
        target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.sr, nameDescription), R.id.sr, nameDescription, TextView.class);
        String priceTotalDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvPriceTotal = Utils.castView(Utils.findRequiredView(source, R.id.sx, priceTotalDescription), R.id.sx, priceTotalDescription, TextView.class);
        String priceMonthlyDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvPriceMonthly = Utils.castView(Utils.findRequiredView(source, R.id.sv, priceMonthlyDescription), R.id.sv, priceMonthlyDescription, TextView.class);
        String chooseDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Unlike the other five views, this one is cast to CustomCheckBox, so the layout must use
        // that widget under this id.
        target.cbChoose = Utils.castView(Utils.findRequiredView(source, R.id.d8, chooseDescription), R.id.d8, chooseDescription, CustomCheckBox.class);
        String payStateDescription = StringDecoder.decode(new byte[]{},
                new byte[]{});
        target.tvPayState = Utils.castView(Utils.findRequiredView(source, R.id.st, payStateDescription), R.id.st, payStateDescription, TextView.class);
        String priceSaveDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.tvPriceSave = Utils.castView(Utils.findRequiredView(source, R.id.sw, priceSaveDescription), R.id.sw, priceSaveDescription, TextView.class);
    }

    @Override
    public void unbind() {
        PayProductsAdapter.ViewHolder target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvName = null;
        target.tvPriceTotal = null;
        target.tvPriceMonthly = null;
        target.cbChoose = null;
        target.tvPayState = null;
        target.tvPriceSave = null;
    }
}
