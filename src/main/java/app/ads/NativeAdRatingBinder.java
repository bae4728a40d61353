package app.ads;

import android.widget.RatingBar;

import com.google.android.gms.ads.nativead.NativeAdView;

import d6.b_2;

public final class NativeAdRatingBinder {
    /**
     * Sets the rating bar from the native ad's h() value and applies the visibility to the
     * registered star rating view. A null h() throws NullPointerException.
     */
    public static void bindRating(b_2 nativeAd, RatingBar ratingBar, NativeAdView adView, int visibility) {
        ratingBar.setRating(nativeAd.h().floatValue());
        adView.getStarRatingView().setVisibility(visibility);
    }
}
