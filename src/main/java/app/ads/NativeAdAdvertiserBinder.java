package app.ads;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import d6.b_2;

/**
 * Writes the native ad's b() text into the TextView, then applies the visibility to the advertiser
 * view already registered on the NativeAdView.
 */
public final class NativeAdAdvertiserBinder {
    public static void bindAdvertiser(b_2 nativeAd, TextView textView, NativeAdView adView, int visibility) {
        textView.setText(nativeAd.b());
        adView.getAdvertiserView().setVisibility(visibility);
    }
}
