// Stand-in for the Google Mobile Ads SDK class AdListener.
package r5;

public abstract class b_2 {
    public void c(k_2 error) {
    }
}
