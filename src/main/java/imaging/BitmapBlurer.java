package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs bitmap with a box blur of the given radius (one horizontal and one vertical pass) and
 * shows the result in a view. When not enabled the bitmap is shown as it is.
 */
public class BitmapBlurer {
    public Bitmap bitmap;
    public float radius;
    public boolean enabled;

    public BitmapBlurer(Context context) {
    }

    public void blurInto(ImageView view) {
        if (!enabled) {
            view.setImageBitmap(bitmap);
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = Math.max(1, Math.round(radius));
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pass(pixels, w, h, r), h, w, r);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        view.setImageBitmap(out);
    }

    /** Averages each row of a w x h image over 2r+1 pixels and returns the result transposed (h x w). */
    private static int[] pass(int[] in, int w, int h, int r) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int s = 0; s < 32; s += 8) {
                int sum = 0;
                for (int i = 0; i < Math.min(w, r); i++) {
                    sum += in[y * w + i] >>> s & 255;
                }
                for (int x = 0; x < w; x++) {
                    if (x + r < w) {
                        sum += in[y * w + x + r] >>> s & 255;
                    }
                    if (x > r) {
                        sum -= in[y * w + x - r - 1] >>> s & 255;
                    }
                    out[x * h + y] |= sum / (Math.min(w - 1, x + r) - Math.max(0, x - r) + 1) << s;
                }
            }
        }
        return out;
    }
}
