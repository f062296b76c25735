package selection;

import com.fenralin.free.activity.PayActivity;

import callback.PayActivityListener;

/** callback.PayActivityListener under the name PayActivity creates it by. */
public class ProductSelectedListener extends PayActivityListener {

    public ProductSelectedListener(PayActivity activity) {
        super(activity);
    }
}
