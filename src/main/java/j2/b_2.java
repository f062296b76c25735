package j2;

import android.view.View;

import viewbinding.DebouncedClickListener;

/** ButterKnife's debounced click listener whose click is named a. */
public abstract class b_2 extends DebouncedClickListener {

    public abstract void a(View v);

    @Override
    public void doClick(View v) {
        a(v);
    }
}
