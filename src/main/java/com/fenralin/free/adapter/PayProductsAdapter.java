/*
 * Shows subscription products as selectable rows, each with a name, total price, price per month,
 * savings percentage and a marker for the product already owned. The constructor finds the
 * one-month base price, reads the current product id from PurchaseManager, and pushes the
 * initially selected product to the PayActivity reached through the listener. onBindViewHolder
 * then uses those values for every row. Selection lives in selectedPosition, which starts at 0 and
 * decides which row's checkbox is checked when bound. Row taps are handed to ProductClickListener
 * with this adapter and the row position.
 */
package com.fenralin.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.free.R;
import com.fenralin.free.activity.PayActivity;
import com.fenralin.free.core.PurchaseManager;

import java.util.List;
import java.util.Locale;

import time.SubscriptionPeriod;

import net.igenius.customcheckbox.CustomCheckBox;

import callback.PayActivityListener;

import click.ProductClickListener;

import app.ads2.SubscriptionProduct;

public class PayProductsAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<SubscriptionProduct> products;

    public int selectedPosition = 0;
    public String currentProductId = null;

    public ProductSelectListener listener;

    /**
     * Price of the first product whose billing period is exactly one month; it stays 0 when there
     * is none, which hides the savings line in every row.
     */
    public double monthlyBasePrice = 0;

    public PayProductsAdapter(Context context, List<SubscriptionProduct> products, ProductSelectListener listener) {
        this.context = context;
        this.products = products;

        for (SubscriptionProduct product : products) {
            // Price micros are millionths of the currency unit, so 9990000 becomes 9.99.
            double totalPrice = product.getPriceMicros() / 1000000.0d;

            SubscriptionPeriod period = SubscriptionPeriod.parse(product.getBillingPeriod());
            int monthsCount = 12 * period.getYears() + period.getMonths(); // 购买的月数

            if (monthsCount == 1) {
                monthlyBasePrice = totalPrice;
                break;
            }
        }

        PurchaseManager purchaseManager = PurchaseManager.getInstance(context);
        currentProductId = purchaseManager.getCurrentProductId();

        this.listener = listener;
        SubscriptionProduct selectedProduct = getSelectedProduct();
        // The listener must be a PayActivityListener whose activity field holds a PayActivity, or
        // these casts throw ClassCastException.
        PayActivity activity = (PayActivity) ((PayActivityListener) listener).activity;
        activity.selectedProduct = selectedProduct;
        activity.showTrialState();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.c_, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        SubscriptionProduct product = products.get(position);

        String name = product.details.getName();

        double totalPrice = product.getPriceMicros() / 1000000.0d;

        SubscriptionPeriod period = SubscriptionPeriod.parse(product.getBillingPeriod());
        int year = period.getYears();
        int month = period.getMonths();
        int totalMonths = 12 * year + month; // 购买的月数

        // For example, a total of 60.0 over a period of one year gives 60.0 / 12 = 5.0 per month.
        double monthlyPrice = totalPrice / totalMonths;

        // Text before the first digit of the formatted price
        String monthlyPriceStr = "";
        String formattedPrice = product.getPrice();
        // Scans for the first digit and keeps everything before it, so a formatted price of
        // US$4.99 yields the prefix US$; a price with no digit leaves the prefix empty.
        for (int i = 0, len = formattedPrice.length(); i < len; ++i) {
            if (Character.isDigit(formattedPrice.charAt(i))) {
                monthlyPriceStr = formattedPrice.substring(0, i);
                break;
            }
        }

        viewHolder.tvName.setText(name);
        viewHolder.tvPriceMonthly.setText(String.format(Locale.ENGLISH, context.getResources().getString(R.string.mc), monthlyPriceStr, monthlyPrice));
        if (monthlyBasePrice > 0 && totalMonths != 1) {
            viewHolder.tvPriceSave.setVisibility(View.VISIBLE);
            // Percent saved against the one-month price: with a base of 10.0 and a monthly price
            // of 5.0 this is (10 - 5) * 100 / 10 = 50.
            double save = (monthlyBasePrice - monthlyPrice) * 100 / (monthlyBasePrice);
            String saveStr = String.format(Locale.ENGLISH, context.getResources().getString(R.string.mf), save);
            viewHolder.tvPriceSave.setText(saveStr);
        } else {
            viewHolder.tvPriceSave.setVisibility(View.GONE);
        }
        viewHolder.tvPriceTotal.setText(String.format(Locale.ENGLISH, context.getResources().getString(R.string.ms), product.getPrice()));
        // The checkbox takes no taps of its own; its state comes only from selectedPosition at
        // bind time.
        viewHolder.cbChoose.setClickable(false);
        if (selectedPosition == position) {
            viewHolder.cbChoose.setChecked(true);
        } else {
            viewHolder.cbChoose.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(new ProductClickListener(this, position));

        // Compares against the id read in the constructor, so the owned marker changes only if
        // currentProductId is updated and the row is rebound.
        boolean isCurrentPackage = product.details.getProductId().equals(currentProductId);
        viewHolder.tvPayState.setVisibility(isCurrentPackage ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public SubscriptionProduct getSelectedProduct() {
        // Returns null for an empty list or a negative position; any other position is used
        // directly as an index.
        if (products.size() == 0 || selectedPosition < 0) {
            return null;
        }

        return products.get(selectedPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sr)
        public TextView tvName;

        @BindView(R.id.sx)
        public TextView tvPriceTotal;

        @BindView(R.id.sv)
        public TextView tvPriceMonthly;

        @BindView(R.id.d8)
        public CustomCheckBox cbChoose;

        @BindView(R.id.st)
        public TextView tvPayState;

        @BindView(R.id.sw)
        public TextView tvPriceSave;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ProductSelectListener {

    }
}
