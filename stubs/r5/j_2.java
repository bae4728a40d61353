// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback.
package r5;

public abstract class j_2 {
    /** Dismissed. */
    public void a() {
    }

    public void b(a_2 error) {
    }

    /** Shown. */
    public void c() {
    }
}
