package com.fenralin.ad;

/**
 * The network an ad object came from. UNKNOWN marks an empty slot (no ad, or one of no known kind).
 */
public enum AdNetwork {
    UNKNOWN,
    ADMOB,
}
