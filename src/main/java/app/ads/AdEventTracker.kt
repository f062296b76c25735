/*
 * Keeps a time-ordered history of page and interstitial events and decides whether an interstitial
 * or a page may be shown next. Callers log through record or its two wrappers, which drop repeats,
 * discard pages replaced within half a second, wipe the history after a five-minute gap and fold a
 * late ad onto its page. The query methods read only the newest few entries or a time window.
 * Timestamps are SystemClock.elapsedRealtime milliseconds.
 */
package app.ads

import android.os.SystemClock
import com.fenralin.ad.AdType

object AdEventTracker {
    @JvmField
    val events: MutableList<AdEvent> = mutableListOf()

    @Synchronized
    fun countInterstitialsSince(referenceTime: Long): Int {
        val now = SystemClock.elapsedRealtime()
        // Counts interstitials stamped after now minus referenceTime: with now 100000 and
        // referenceTime 30000, it counts those after 70000.
        val time = now - referenceTime
        var count = 0
        events.lastIndex.downTo(0).forEach {
            val ev = events[it]
            if (ev.type == AdType.INTERSITIAL_AD && ev.timestamp > time) {
                count++
            }
        }
        return count
    }

    @Synchronized
    fun canShowInterstitial(compactTime: Boolean): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Newest interstitial whose key equals this literal; with compactTime it blocks showing
        // for 25000 ms after it.
        val last = events.findLast { it.key == "IntersitialAd" && it.type === AdType.INTERSITIAL_AD }
        if (last != null) {
            if (compactTime && now - last.timestamp < 25000L) {
                return false
            }
        }
        // Regardless of key or time, an interstitial among the two newest events blocks another
        // one.
        if (events.size >= 1 && events[events.lastIndex].type === AdType.INTERSITIAL_AD) {
            return false
        }
        if (events.size >= 2 && events[events.lastIndex - 1].type === AdType.INTERSITIAL_AD) {
            return false
        }
        return true
    }

    @Synchronized
    fun canShowPage(): Boolean {
        // With fewer than three events a page is always allowed.
        if (events.size >= 3) {
            val last = events[events.lastIndex]
            val secondLast = events[events.lastIndex - 1]
            val thirdLast = events[events.lastIndex - 2]
            if (last.type !== AdType.PAGE) {
                return false
            }
            // Oldest to newest, page-with-ad or interstitial, then interstitial, then page blocks
            // a further page.
            if (secondLast.type === AdType.INTERSITIAL_AD) {
                if (thirdLast.type === AdType.PAGE_WITH_AD || thirdLast.type === AdType.INTERSITIAL_AD) {
                    return false
                }
            }
        }
        return true
    }

    @Synchronized
    fun record(type: AdType, key: String?, vararg args: Any?) {
        val now = SystemClock.elapsedRealtime()

        // A repeat of the same page type and key is dropped without refreshing its timestamp.
        if (!events.isEmpty() && (type === AdType.PAGE || type === AdType.PAGE_WITH_AD)) {
            val last = events.last()
            if (last.type === type && last.key == key) {
                return
            }
        }

        if (!events.isEmpty() && (type === AdType.PAGE || type === AdType.INTERSITIAL_AD)) {
            val last = events.last()
            if (
                last.type === AdType.PAGE ||
                last.type === AdType.PAGE_WITH_AD
            ) {

                // A page followed within 500 ms is discarded as superseded; one older than 300000
                // ms clears the whole history. Only one of the two can apply.
                if (now - last.timestamp < 500) {
                    events.removeLast()
                }
                if (now - last.timestamp > 300000L) {
                    events.clear()
                }
            }
        }

        // args are alternating key/value pairs
        val extras: MutableMap<String, Any?> = mutableMapOf()
        (0..args.size / 2 - 1).forEach {
            // A trailing unpaired argument is ignored and a non-String key throws
            // ClassCastException; ("a", 1, "b") gives {a=1}.
            extras[args[it * 2] as String] = args[it * 2 + 1]
        }

        if (type === AdType.PAGE_WITH_AD) {
            if (events.isEmpty()) {
                events.add(AdEvent(type, key, SystemClock.elapsedRealtime(), extras))
                return
            }
            (events.lastIndex downTo 0).forEach {
                val elm = events[it]
                if (elm.type === AdType.PAGE) {
                    if (elm.key == key) {
                        if (elm.timestamp >= now - 25000L) {
                            elm.type = AdType.PAGE_WITH_AD
                            elm.extras.putAll(extras)
                            return
                        }
                    }
                }
            }
        }

        events.add(AdEvent(type, key, SystemClock.elapsedRealtime(), extras))
    }

    /**
     * Not synchronized itself; it relies on record taking the lock.
     */
    fun recordPage(key: String?) {
        record(AdType.PAGE, key)
    }

    fun recordPageWithAd(key: String?) {
        record(AdType.PAGE_WITH_AD, key)
    }

}
