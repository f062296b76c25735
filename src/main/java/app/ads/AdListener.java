/*
 * Callbacks for an ad holder's load, load failure and close events.
 */
package app.ads;

import com.fenralin.ad.AdHolder;

public interface AdListener {

    void onLoaded(AdHolder adHolder);

    void onFailed(AdHolder adHolder, Object error);

    void onClosed(AdHolder adHolder);

}
