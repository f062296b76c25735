package com.fenralin.ad;

/** AdLoader under the name the home screen uses. */
public class AdCenter extends AdLoader {

    public AdCenter(String placement, NativeViewBinder binder) {
        super(placement, binder);
    }
}
