/*
 * Crops one picture to the video's aspect ratio and returns the saved PNG path to the activity
 * that started it. Two modes share the screen: a crop view locked to the width:height ratio from
 * FirstLoaders, and a free mode where the picture sits over a blurred copy inside a frame sized to
 * that same ratio. In free mode the seek bar re-blurs the background when a drag ends. Saving runs
 * SaveCropTask: its background step takes either the crop view's result or a drawing of the whole
 * frame and scales it to the video size. Its UI step writes the image under .Crop and finishes
 * with RESULT_OK and the path, or with RESULT_CANCELED.
 */
package com.evbetix.video.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evbetix.video.activity.ActSavedStatus;
import com.cyvozo.maker.FirstLoaders;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import imaging.BitmapBlurer;
import imaging.CropSpec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import storage.StorageDirs;

public class ActCropPic extends Activity {

    public ImageCropView cropView;

    public RelativeLayout freeCropLayout;

    public TextView freeCrop;
    public ImageView finalView;
    public FrameLayout cropFrame;
    public SeekBar blurSeek;
    public ImageView backButton;
    /**
     * Decoded once in onCreate from imagePath and used as the source for every blur.
     */
    public Bitmap originalBitmap;
    // Shows the blurred copy of the picture in free mode
    public ImageView blurredView;
    public TextView cropFix;
    public ImageView cropSave;
    public FirstLoaders config;
    public CropSpec cropSpec;
    /**
     * Written by SaveCropTask.doInBackground and read by its onPostExecute.
     */
    public Bitmap croppedBitmap;
    public Uri imageUri;
    public String imagePath;
    public ProgressDialog pd;

    /**
     * The current mode; SaveCropTask reads it to decide how the picture is captured.
     */
    public boolean useCropView = true;

    public void setCropMode(boolean useCropView) {
        // Both buttons are reset to the inactive background first and then the chosen one is
        // marked, so only one is highlighted at a time.
        freeCrop.setBackgroundResource(R.drawable.selector_gerua);
        cropFix.setBackgroundResource(R.drawable.selector_gerua);
        if (useCropView) {
            cropFix.setBackgroundResource(R.drawable.selector_green);
            cropView.setVisibility(View.VISIBLE);
            freeCropLayout.setVisibility(View.GONE);
            // The image is loaded into the crop view again every time crop mode is selected.
            cropView.setImageFilePath(imagePath);
            cropView.setAspectRatio(cropSpec.width, cropSpec.height);
        } else {
            freeCrop.setBackgroundResource(R.drawable.selector_green);
            cropView.setVisibility(View.GONE);
            freeCropLayout.setVisibility(View.VISIBLE);
            // Free mode starts with the bar at 10 but blurs with a radius of 5 until the user
            // finishes a drag.
            blurSeek.setProgress(10);
            Context context = getApplicationContext();
            BitmapBlurer blurer = new BitmapBlurer(context);
            blurer.bitmap = originalBitmap;
            blurer.radius = 5.0f;
            blurer.enabled = true;
            blurer.blurInto(blurredView);
            finalView.setImageURI(imageUri);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crop_pic);

        cropFix = (TextView) findViewById(R.id.cropPic3);
        freeCrop = (TextView) findViewById(R.id.cropPic4);
        backButton = (ImageView) findViewById(R.id.videoPre4);
        cropView = (ImageCropView) findViewById(R.id.cropPic6);
        cropSave = (ImageView) findViewById(R.id.cropPic5);
        finalView = (ImageView) findViewById(R.id.cropPic10);
        blurredView = (ImageView) findViewById(R.id.cropPic9);
        cropFrame = (FrameLayout) findViewById(R.id.cropPic8);
        freeCropLayout = (RelativeLayout) findViewById(R.id.cropPic7);
        blurSeek = (SeekBar) findViewById(R.id.cropPic11);
        config = FirstLoaders.instance;
        // The caller must pass the picture as a Uri extra named mUrl; its string form is then
        // decoded as a file path.
        imageUri = getIntent().getParcelableExtra("mUrl");

        int height = config.videoHeight;
        StringBuilder sb = new StringBuilder();
        sb.append("image");
        sb.append(ActSavedStatus.selectedIndex);
        sb.append(".png");
        // CropSpec takes the height first and the width last. The file name follows
        // ActSavedStatus.selectedIndex, so index 3 saves as image3.png, and a later save for the
        // same index replaces that file.
        cropSpec = new CropSpec(height, sb.toString(), config.videoWidth);
        imagePath = imageUri.toString();
        originalBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) cropFrame.getLayoutParams();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Portrait: the frame fills the screen width and its height follows the ratio, e.g. a
        // 720x1280 video on a 1080-wide screen gives 1280*1080/720 = 1920. Landscape: the height
        // fills the screen instead. Integer division truncates any remainder.
        if (screenWidth < screenHeight) {
            layoutParams.width = screenWidth;
            layoutParams.height = (cropSpec.height * screenWidth) / cropSpec.width;
        } else {
            layoutParams.width = (cropSpec.width * screenHeight) / cropSpec.height;
            layoutParams.height = screenHeight;
        }

        cropFrame.setLayoutParams(layoutParams);
        setCropMode(useCropView);
        cropFix.setOnClickListener(new CropRatioClickListener());
        freeCrop.setOnClickListener(new FreeCropClickListener());
        cropSave.setOnClickListener(new SaveClickListener());
        backButton.setOnClickListener(new BackClickListener());
        // setMin exists only from API 26, so on older devices the bar can reach 0, which
        // onStopTrackingTouch maps to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            blurSeek.setMin(1);
        }
        blurSeek.setMax(25);
        blurSeek.setProgress(10);
        blurSeek.setOnSeekBarChangeListener(new CropSeekBarListener());
        // The user cannot dismiss the dialog; SaveCropTask shows it before work starts and cancels
        // it afterwards.
        pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
    }

    /**
     * A cancelled result carries no extra; otherwise the extra cropUrl holds the saved path.
     */
    public void finishWithResult(String croppedPath, boolean cancelled) {
        Intent intent = new Intent();
        int resultCode;

        if (cancelled) {
            resultCode = Activity.RESULT_CANCELED;
        } else {
            intent.putExtra("cropUrl", croppedPath);
            resultCode = Activity.RESULT_OK;
        }

        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult(null, true);
    }

    public class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            (new SaveCropTask()).execute();
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    public class FreeCropClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The blur bar is visible only in free mode.
            blurSeek.setVisibility(View.VISIBLE);
            useCropView = false;
            setCropMode(useCropView);
        }
    }

    public class CropRatioClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            blurSeek.setVisibility(View.GONE);
            useCropView = true;
            setCropMode(useCropView);
        }
    }

    public class CropSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Blur is recomputed only when a drag ends, not on every change; a progress of 0
            // becomes 1.
            int progress = seekBar.getProgress();
            if (progress == 0) {
                progress = 1;
            }
            Context applicationContext = getApplicationContext();
            BitmapBlurer blurer = new BitmapBlurer(applicationContext);
            blurer.bitmap = originalBitmap;
            // Radius examples: progress 1 gives 1, 10 gives 10, and 25 or more is capped at 25.
            blurer.radius = (((float) progress) >= 25.0f || ((float) progress) <= 0.0f) ? 25.0f : (float) progress;
            blurer.enabled = true;
            blurer.blurInto(blurredView);
        }
    }


    /**
     * onPreExecute shows the dialog and hides the save button; the button is never shown again
     * because onPostExecute finishes the activity.
     */
    public class SaveCropTask extends AsyncTask<Void, Void, Void> {
        @Override
        @SuppressLint("ShowToast")
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Runs on the UI thread, so the PNG is encoded and written on that thread.
            String imageName = cropSpec.fileName;

            File file;
            String cropDirPath;
            String resultPath;
            String dirPath;
            Bitmap bitmap = croppedBitmap;
            StringBuilder sb = new StringBuilder();
            sb.append(StorageDirs.getAppDir(ActCropPic.this).getAbsolutePath());
            sb.append("/.Crop");
            cropDirPath = sb.toString();
            resultPath = new File(cropDirPath).getAbsolutePath();
            dirPath = resultPath;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, imageName);
            // Reset to null so that only a completed write yields a path.
            resultPath = null;
            try {
                if (file.exists()) {
                    // An existing file with the same name is deleted before writing.
                    file.delete();
                }
                Log.e("spiderSaveFileNAme", imageName + " == " + file.getAbsolutePath());

                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 is ignored for this format.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                String savedPath = file.getAbsolutePath();
                Log.e("spiderSaveFileNAme", "Image : " + savedPath);
                resultPath = savedPath;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A crop that could not be written comes back as cancelled.
            finishWithResult(resultPath, resultPath == null);
            if (pd != null | pd.isShowing()) {
                pd.cancel();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pd.show();
            cropSave.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            Bitmap cropBitmap;
            // In crop mode the crop view supplies the cropped bitmap directly.
            if (useCropView) {
                cropBitmap = cropView.getCroppedImage();
            } else {
                // The frame is measured, laid out and drawn on the UI thread; this thread waits for the picture.
                FutureTask<Bitmap> drawFrame = new FutureTask<>(() -> {
                    cropFrame.measure(View.MeasureSpec.makeMeasureSpec(cropFrame.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(cropFrame.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                    cropFrame.layout(cropFrame.getLeft(), cropFrame.getTop(), cropFrame.getLeft() + cropFrame.getMeasuredWidth(), cropFrame.getTop() + cropFrame.getMeasuredHeight());
                    // The bitmap has the frame's size, so it captures the blurred background and
                    // the picture exactly as they are laid out.
                    Bitmap frameBitmap = Bitmap.createBitmap(cropFrame.getWidth(), cropFrame.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(frameBitmap);
                    canvas.translate((float) (-cropFrame.getScrollX()), (float) (-cropFrame.getScrollY()));
                    cropFrame.draw(canvas);
                    return frameBitmap;
                });
                // From this background thread the drawing task is posted to the UI thread, and get
                // blocks until it has run.
                runOnUiThread(drawFrame);
                try {
                    cropBitmap = drawFrame.get();
                } catch (InterruptedException | ExecutionException e) {
                    // Interruption or an error while drawing is rethrown unchecked, which ends the
                    // task.
                    throw new RuntimeException(e);
                }
            }
            // Both modes are scaled with filtering to the configured video width and height;
            // because free mode captures the frame at the video's ratio, its scaling keeps the
            // proportions.
            croppedBitmap = Bitmap.createScaledBitmap(cropBitmap, config.videoWidth, config.videoHeight, true);
            return null;
        }
    }
}
