// Stand-in for the Google Mobile Ads SDK internal NativeAdOptionsParcel.
package u6;

public class jq {
    public jq(int version, boolean returnUrls, int imageOrientation, boolean multipleImages, int choicesPlacement, xn videoOptions, boolean customMute, int mediaAspectRatio) {
    }
}
