package app.binding;

import viewbinding.ViewFinder;

/** ButterKnife's view lookups (see ViewFinder) under this name. */
public class ViewUtils extends ViewFinder {
}
