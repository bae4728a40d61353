package app.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdHeadlineBinder {
    /**
     * Registers the view with this id as the advertiser view, then returns whatever headline view
     * is already set.
     */
    public static View bindHeadlineView(NativeAdView adView, int headlineViewId) {
        adView.setAdvertiserView(adView.findViewById(headlineViewId));
        return adView.getHeadlineView();
    }
}
