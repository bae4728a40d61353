// Stand-in for the Google Mobile Ads SDK class AdRequest.
package s5;

public class a_2 {
    public a_2(a_3 builder) {
    }

    public static class a_3 {
    }
}
