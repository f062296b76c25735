/*
 * Event kinds the tracker records and compares by identity.
 */
package com.fenralin.ad

enum class AdType {
    PAGE,
    PAGE_WITH_AD,
    INTERSITIAL_AD,
}
