/*
 * Clears the AlbumAdapter interstitial, reached through InterstitialLoadCallback, after b reports
 * an error or a is called. The next tap then skips showing it.
 */
package app.ads;

public class InterstitialCloseCallback extends r5.j_2 {
    public final InterstitialLoadCallback loader;

    public InterstitialCloseCallback(InterstitialLoadCallback loadCallback) {
        this.loader = loadCallback;
    }

    @Override // r5.j_2
    public void c() {
    }

    @Override // r5.j_2
    public void b(r5.a_2 adError) {
        this.loader.adapter.interstitialAd = null;
    }

    @Override // r5.j_2
    public void a() {
        this.loader.adapter.interstitialAd = null;
    }
}
