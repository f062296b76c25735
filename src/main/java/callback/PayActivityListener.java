package callback;

import com.fenralin.free.activity.PayActivity;
import com.fenralin.free.adapter.PayProductsAdapter;

/** PayProductsAdapter's product-selection listener: it reaches the pay screen through activity. */
public class PayActivityListener implements PayProductsAdapter.ProductSelectListener {
    public final PayActivity activity;

    public PayActivityListener(PayActivity activity) {
        this.activity = activity;
    }
}
