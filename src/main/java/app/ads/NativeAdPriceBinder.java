package app.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdPriceBinder {
    /**
     * Applies the visibility to the NativeAdView's registered price view and returns that view.
     */
    public static View bindPrice(NativeAdView adView, int visibility) {
        adView.getPriceView().setVisibility(visibility);
        return adView.getPriceView();
    }
}
