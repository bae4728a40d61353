package app.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdHeadlineBinder {
    /**
     * Registers the advertiser view found by id, then returns the registered headline view rather
     * than the advertiser view.
     */
    public static View assignAdvertiserView(NativeAdView adView, int advertiserViewId) {
        adView.setAdvertiserView(adView.findViewById(advertiserViewId));
        return adView.getHeadlineView();
    }
}
