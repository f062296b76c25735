package click;

import android.view.View;

import com.fenralin.free.activity.PayActivity;
import com.fenralin.free.adapter.PayProductsAdapter;

import callback.PayActivityListener;

/** A tap on a product row: it becomes the selected product of the list and of the pay screen. */
public class ProductClickListener implements View.OnClickListener {
    public final PayProductsAdapter adapter;
    public final int position;

    public ProductClickListener(PayProductsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        PayActivity activity = ((PayActivityListener) adapter.listener).activity;
        activity.selectedProduct = adapter.getSelectedProduct();
        activity.showTrialState();
    }
}
