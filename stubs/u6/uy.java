// Stand-in for the Google Mobile Ads SDK internal native ad: one plain test ad with price, store
// and advertiser empty.
package u6;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class uy extends d6.b_2 {
    /** Icon holder; b is its drawable. */
    public static class Icon {
        public Drawable b = new ColorDrawable(Color.GRAY);
    }

    public final Icon c = new Icon();
    public final kn media = new kn();

    public void a() {
    }

    public String b() {
        return null;
    }

    public String c() {
        return "Stand-in native ad";
    }

    public String d() {
        return "Open";
    }

    public String e() {
        return "Test Ad";
    }

    public kn f() {
        return media;
    }

    public String g() {
        return null;
    }

    public Double h() {
        return 4.5;
    }

    public String i() {
        return null;
    }
}
