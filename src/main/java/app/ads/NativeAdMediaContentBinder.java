package app.ads;

import com.google.android.gms.ads.nativead.MediaView;

import d6.b_2;

public final class NativeAdMediaContentBinder {
    /**
     * Puts the native ad's f() content into the MediaView and returns the ad's c() string.
     */
    public static String bindMediaContent(b_2 nativeAd, MediaView mediaView) {
        mediaView.setMediaContent(nativeAd.f());
        return nativeAd.c();
    }
}
