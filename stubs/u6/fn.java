// Stand-in for the Google Mobile Ads SDK internal ad request.
package u6;

public class fn {
    public fn(en builder) {
    }
}
