/*
 * Turns a loaded native ad into a view from one layout resource. The layout is inflated, its
 * NativeAdView has each asset view assigned, each asset is filled in or hidden, and the ad is
 * attached to the view. The layout may leave out some optional views, and each step that touches
 * one first checks that it is present.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.fenralin.ad.AdHolder;
import com.fenralin.free.R;

public final class DefaultNativeViewBinder implements AdHolder.NativeViewBinder {
    public final int layoutRes;

    @Override
    public final View createView(Context context, NativeAd nativeAd) {
        // Inflated without a parent, so the returned root has no layout params until the caller
        // adds it to a container.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);

        // The layout must contain this NativeAdView. Every other view is looked up inside it.
        NativeAdView adView = view.findViewById(R.id.lu);

        // Optional views are attached only when the layout has them. The same id checks gate the
        // filling steps below, so one binder serves both fuller and slimmer layouts.
        if (adView.findViewById(R.id.bk) != null) {
                adView.setMediaView(adView.findViewById(R.id.bk));
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        // These four are assigned without checks, so the layout must contain them. The casts below
        // also need TextViews for headline, body and call to action and an ImageView for the icon.
        adView.setHeadlineView(adView.findViewById(R.id.bi));
        adView.setBodyView(adView.findViewById(R.id.be));
        adView.setCallToActionView(adView.findViewById(R.id.bf));
        adView.setIconView(adView.findViewById(R.id.bd));

        if (adView.findViewById(R.id.bm) != null) {
            adView.setPriceView(adView.findViewById(R.id.bm));
        }

        if (adView.findViewById(R.id.bn) != null) {
            adView.setStarRatingView(adView.findViewById(R.id.bn));
        }

        if (adView.findViewById(R.id.bo) != null) {
            adView.setStoreView(adView.findViewById(R.id.bo));
        }

        if (adView.findViewById(R.id.bc) != null) {
            adView.setAdvertiserView(adView.findViewById(R.id.bc));
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing asset hides its view with GONE so the layout closes the gap. A present one is
        // made visible and filled.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Checked again by id because the price view was assigned only when that id was found.
        // Otherwise getPriceView would be null here.
        if (adView.findViewById(R.id.bm) != null) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.findViewById(R.id.bo) != null) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (adView.findViewById(R.id.bn) != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // Unlike the other assets, a missing advertiser uses INVISIBLE, which keeps its space so
        // the surrounding views do not shift.
        if (adView.findViewById(R.id.bc) != null) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Called last, after every asset view is assigned and filled, so the ad is attached to the
        // finished view.
        adView.setNativeAd(nativeAd);

        return view;
    }

    public DefaultNativeViewBinder(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
