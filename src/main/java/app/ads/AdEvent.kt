/*
 * One tracked ad or page event; record can upgrade type in place.
 */
package app.ads

import com.fenralin.ad.AdType

class AdEvent(
    @JvmField var type: AdType,
    val key: String?,
    val timestamp: Long,
    val extras: MutableMap<String, Any?>
)
