// Stand-in for the Google Mobile Ads SDK class LoadAdError.
package r5;

public class k_2 extends a_2 {
}
