package app.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdBodyBinder {
    /**
     * Applies the visibility to the NativeAdView's registered body view and returns that view.
     */
    public static View bindBody(NativeAdView adView, int visibility) {
        adView.getBodyView().setVisibility(visibility);
        return adView.getBodyView();
    }
}
