package app.loader;

import android.content.Context;

/** The identity loader app.common.AdLoader under the package app.loader. */
public class AdLoader extends app.common.AdLoader {

    public AdLoader(Context context) {
        super(context);
    }
}
