package app.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdCtaBinder {
    /**
     * Applies the visibility to the NativeAdView's registered call-to-action view and returns that
     * view.
     */
    public static View bindCallToAction(NativeAdView adView, int visibility) {
        adView.getCallToActionView().setVisibility(visibility);
        return adView.getCallToActionView();
    }
}
