// Stand-in for the Google Mobile Ads SDK class AdError.
package r5;

public class a_2 {
    public int a;
    public String b, c;
}
