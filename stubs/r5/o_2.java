// Stand-in for the Google Mobile Ads SDK class RequestConfiguration.
package r5;

import java.util.List;

public class o_2 {
    public o_2(int childDirected, int underAge, String maxRating, List<String> testDeviceIds) {
    }
}
