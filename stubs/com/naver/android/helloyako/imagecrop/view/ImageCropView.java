package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for helloyako's ImageCropView: shows the decoded file and crops its centred largest
 * region of the set aspect ratio.
 */
public class ImageCropView extends ImageView {
    private Bitmap bitmap;
    private int ratioX = 1, ratioY = 1;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageFilePath(String path) {
        bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
    }

    /**
     * Always crops the centred region, e.g. 400x300 at 1:1 gives 300x300 from x=50; the library
     * crops where the user panned and zoomed.
     */
    public Bitmap getCroppedImage() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if ((long) w * ratioY > (long) h * ratioX) {
            w = (int) ((long) h * ratioX / ratioY);
        } else {
            h = (int) ((long) w * ratioY / ratioX);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }
}
