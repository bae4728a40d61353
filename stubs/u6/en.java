// Stand-in for the Google Mobile Ads SDK internal ad request builder.
package u6;

import java.util.HashSet;

public class en {
    public final HashSet<String> d = new HashSet<>();
}
