// Stand-in for the Google Mobile Ads SDK class AdView (banner).
package s5;

import android.content.Context;

public class b_2 extends com.google.android.gms.ads.b_2 {
    public final b_2 h = this;
    public String adUnitId;
    public r5.f_2 size;
    public u6.fn request;

    public b_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(r5.f_2... sizes) {
        this.size = sizes[0];
    }

    /** Loads the banner: it takes its size's height once a request was made. */
    public void d(u6.fn request) {
        this.request = request;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = size == null ? 0 : (int) (size.width * density);
        int h = request == null ? 0 : (int) (size.height * density);
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }
}
