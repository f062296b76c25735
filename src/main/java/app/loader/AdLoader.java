package app.loader;

/** The code also imports app.common.AdLoader (the identity loader) under this package; this is it. */
public class AdLoader extends app.common.AdLoader {
}
