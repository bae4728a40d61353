/*
 * Stores a loaded interstitial in the AlbumAdapter, or null on failure, and attaches
 * InterstitialCloseCallback.
 */
package app.ads;

public class InterstitialLoadCallback extends s5.d_2 {
    public final AlbumAdapter adapter;

    public InterstitialLoadCallback(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // s5.d_2
    public void a(r5.k_2 loadAdError) {
        this.adapter.interstitialAd = null;
    }

    @Override // s5.d_2
    public void b(Object obj) {
        s5.c_2 interstitial = (s5.c_2) obj;
        this.adapter.interstitialAd = interstitial;
        // The close callback later nulls the same field.
        this.adapter.interstitialAd.a(new InterstitialCloseCallback(this));
    }
}
