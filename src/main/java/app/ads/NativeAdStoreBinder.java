package app.ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdStoreBinder {
    /**
     * Applies the visibility to the NativeAdView's registered store view and returns that view.
     */
    public static View bindStore(NativeAdView adView, int visibility) {
        adView.getStoreView().setVisibility(visibility);
        return adView.getStoreView();
    }
}
