// Stand-in for the Google Mobile Ads SDK internal VideoOptionsParcel.
package u6;

public class xn {
    public xn(r5.q_2 videoOptions) {
    }
}
