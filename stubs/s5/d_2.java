// Stand-in for the Google Mobile Ads SDK class InterstitialAdLoadCallback.
package s5;

public abstract class d_2 {
    public void a(r5.k_2 error) {
    }

    public void b(Object ad) {
    }
}
