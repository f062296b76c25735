package viewbinding;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife's debounced click listener under the name the _ViewBinding classes use. */
public abstract class DebouncedClickListener extends DebouncingOnClickListener {
}
