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

    public RelativeLayout cropLayout2;

    public TextView freeCrop;
    public ImageView finalView;
    public FrameLayout cropL;
    public SeekBar boolSeek;
    public ImageView old;
    public Bitmap originalBitmap;
    // Shows the blurred copy of the picture in free mode
    public ImageView originalBitmap1;
    public TextView cropFix;
    public ImageView cropSave;
    public FirstLoaders config;
    public CropSpec cropSpec;
    public Bitmap croppedBitmap;
    public Uri imageUri;
    public String ingredient;
    public ProgressDialog pd;

    public boolean useCafeCropView = true;

    public void setCropMode(boolean useCropView) {
        freeCrop.setBackgroundResource(R.drawable.selector_gerua);
        cropFix.setBackgroundResource(R.drawable.selector_gerua);
        if (useCropView) {
            cropFix.setBackgroundResource(R.drawable.selector_green);
            cropView.setVisibility(View.VISIBLE);
            cropLayout2.setVisibility(View.GONE);
            cropView.setImageFilePath(ingredient);
            cropView.setAspectRatio(cropSpec.width, cropSpec.height);
        } else {
            freeCrop.setBackgroundResource(R.drawable.selector_green);
            cropView.setVisibility(View.GONE);
            cropLayout2.setVisibility(View.VISIBLE);
            boolSeek.setProgress(10);
            Context context = getApplicationContext();
            BitmapBlurer e = new BitmapBlurer(context);
            e.bitmap = originalBitmap;
            e.radius = 5.0f;
            e.enabled = true;
            e.blurInto(originalBitmap1);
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
        old = (ImageView) findViewById(R.id.videoPre4);
        cropView = (ImageCropView) findViewById(R.id.cropPic6);
        cropSave = (ImageView) findViewById(R.id.cropPic5);
        finalView = (ImageView) findViewById(R.id.cropPic10);
        originalBitmap1 = (ImageView) findViewById(R.id.cropPic9);
        cropL = (FrameLayout) findViewById(R.id.cropPic8);
        cropLayout2 = (RelativeLayout) findViewById(R.id.cropPic7);
        boolSeek = (SeekBar) findViewById(R.id.cropPic11);
        config = FirstLoaders.instance;
        imageUri = getIntent().getParcelableExtra("mUrl");

        int height = config.videoHeight;
        StringBuilder sb = new StringBuilder();
        sb.append("image");
        sb.append(ActSavedStatus.selectedIndex);
        sb.append(".png");
        cropSpec = new CropSpec(height, sb.toString(), config.videoWidth);
        ingredient = imageUri.toString();
        originalBitmap = BitmapFactory.decodeFile(ingredient, new BitmapFactory.Options());
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) cropL.getLayoutParams();
        int width2 = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height2 = Resources.getSystem().getDisplayMetrics().heightPixels;

        if (width2 < height2) {
            layoutParams.width = width2;
            layoutParams.height = (cropSpec.height * width2) / cropSpec.width;
        } else {
            layoutParams.width = (cropSpec.width * height2) / cropSpec.height;
            layoutParams.height = height2;
        }

        cropL.setLayoutParams(layoutParams);
        setCropMode(useCafeCropView);
        cropFix.setOnClickListener(new CropRatioClickListener());
        freeCrop.setOnClickListener(new FreeCropClickListener());
        cropSave.setOnClickListener(new SaveClickListener());
        old.setOnClickListener(new BackClickListener());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolSeek.setMin(1);
        }
        boolSeek.setMax(25);
        boolSeek.setProgress(10);
        boolSeek.setOnSeekBarChangeListener(new CropSeekBarListener());
        pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
    }

    public void finishWithResult(String mImageUri, boolean cancelled) {
        Intent intent = new Intent();
        int result_code;

        if (cancelled) {
            result_code = Activity.RESULT_CANCELED;
        } else {
            intent.putExtra("cropUrl", mImageUri);
            result_code = Activity.RESULT_OK;
        }

        setResult(result_code, intent);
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
            boolSeek.setVisibility(View.VISIBLE);
            useCafeCropView = false;
            setCropMode(useCafeCropView);
        }
    }

    public class CropRatioClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            boolSeek.setVisibility(View.GONE);
            useCafeCropView = true;
            setCropMode(useCafeCropView);
        }
    }

    public class CropSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
            int progress = arg0.getProgress();
            if (progress == 0) {
                progress = 1;
            }
            Context applicationContext = getApplicationContext();
            BitmapBlurer e = new BitmapBlurer(applicationContext);
            e.bitmap = originalBitmap;
            e.radius = (((float) progress) >= 25.0f || ((float) progress) <= 0.0f) ? 25.0f : (float) progress;
            e.enabled = true;
            e.blurInto(originalBitmap1);
        }
    }


    public class SaveCropTask extends AsyncTask<Void, Void, Void> {
        @Override
        @SuppressLint("ShowToast")
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            String imageName = cropSpec.fileName;

            File file;
            String nameFileBt;
            String nameFileRs;
            String nameFile1;
            Bitmap bitmap = croppedBitmap;
            StringBuilder sb = new StringBuilder();
            sb.append(StorageDirs.getAppDir(ActCropPic.this).getAbsolutePath());
            sb.append("/.Crop");
            nameFileBt = sb.toString();
            nameFileRs = new File(nameFileBt).getAbsolutePath();
            nameFile1 = nameFileRs;
            File dir = new File(nameFile1);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, imageName);
            nameFileRs = null;
            try {
                if (file.exists()) {
                    file.delete();
                }
                Log.e("spiderSaveFileNAme", imageName + " == " + file.getAbsolutePath());

                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                String savedPath = file.getAbsolutePath();
                Log.e("spiderSaveFileNAme", "Image : " + savedPath);
                nameFileRs = savedPath;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A crop that could not be written comes back as cancelled.
            finishWithResult(nameFileRs, nameFileRs == null);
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
        public Void doInBackground(Void... arg0) {
            Bitmap cropBitmap;
            if (useCafeCropView) {
                cropBitmap = cropView.getCroppedImage();
            } else {
                // The frame is measured, laid out and drawn on the UI thread; this thread waits for the picture.
                FutureTask<Bitmap> drawFrame = new FutureTask<>(() -> {
                    cropL.measure(View.MeasureSpec.makeMeasureSpec(cropL.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(cropL.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                    cropL.layout(cropL.getLeft(), cropL.getTop(), cropL.getLeft() + cropL.getMeasuredWidth(), cropL.getTop() + cropL.getMeasuredHeight());
                    Bitmap frameBitmap = Bitmap.createBitmap(cropL.getWidth(), cropL.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(frameBitmap);
                    canvas.translate((float) (-cropL.getScrollX()), (float) (-cropL.getScrollY()));
                    cropL.draw(canvas);
                    return frameBitmap;
                });
                runOnUiThread(drawFrame);
                try {
                    cropBitmap = drawFrame.get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
            }
            croppedBitmap = Bitmap.createScaledBitmap(cropBitmap, config.videoWidth, config.videoHeight, true);
            return null;
        }
    }
}
