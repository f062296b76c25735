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

/**
 * Inflates layoutRes and binds one NativeAd into the NativeAdView found in it. Each call builds a
 * new view, so one binder can serve many ads.
 */
public final class DefaultNativeViewBinder implements AdHolder.NativeViewBinder {
    public final int layoutRes;

    @Override
    public final View createView(Context context, NativeAd nativeAd) {
        int layoutRes = this.layoutRes;
        // Inflated with no parent, so the caller must attach the returned root view, not adView.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);

        // The layout must contain this NativeAdView, or the calls below throw
        // NullPointerException.
        NativeAdView adView = view.findViewById(R.id.lu);

        // Media, price, star rating, store and advertiser views are optional in the layout.
        // Headline, body, call-to-action and icon views must exist, or the casts and visibility
        // calls below fail.
        if (adView.findViewById(R.id.bk) != null) {
                adView.setMediaView(adView.findViewById(R.id.bk));
                adView.getMediaView().setMediaContent(nativeAd.g());
        }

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

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // A null asset hides its view instead of showing empty text.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The layout is checked again because getPriceView() stays null when no price view was
        // registered.
        if (adView.findViewById(R.id.bm) != null) {
            if (nativeAd.h() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.h());
            }
        }

        if (adView.findViewById(R.id.bo) != null) {
            if (nativeAd.k() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.k());
            }
        }

        if (adView.findViewById(R.id.bn) != null) {
            if (nativeAd.j() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.j().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.findViewById(R.id.bc) != null) {
            if (nativeAd.b() != null) {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            }
            // The advertiser view is always INVISIBLE, even when its text was set, so it still
            // takes up layout space.
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }

        // Registers the ad against the views set above, so it must come after every asset view is
        // assigned and filled.
        adView.setNativeAd(nativeAd);

        return view;
    }

    public DefaultNativeViewBinder(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
