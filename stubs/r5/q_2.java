// Stand-in for the Google Mobile Ads SDK class VideoOptions.
package r5;

public class q_2 {
    public q_2(a_2 builder) {
    }

    public static class a_2 {
        public boolean a;
    }
}
