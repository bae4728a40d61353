/*
 * Shows a grid of birthday video themes read from a remote JSON feed. onCreate sets the toolbar,
 * places a banner sized to the screen when online or collapses the ad area when offline, starts a
 * looping loader, creates the app directory and its .tempZIP subdirectory, records a temporary zip
 * file on StorageDirs, and then starts LoadThemesTask with the feed address built in the static
 * initializer. The task fills ThemeData's twelve parallel static lists from the feed in shuffled
 * order on a background thread. Its UI step gives ThemeData.showImages to an AlbumAdapter on the
 * grid. onPause, onResume and onDestroy call into the banner view only when one was created.
 */
package com.evbetix.video.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AlbumAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.cyvozo.maker.FirstLoaders;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import data.ThemeData;

import json.JsonFetcher;

import storage.StorageDirs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r5.f_2;
import r5.m_2;
import r5.o_2;

import u6.en;
import u6.fn;

import v5.b_2;
import v5.c_2;

public class ActThemes extends AppCompatActivity {
    /**
     * Built once when the class loads; onCreate copies it into each task it starts.
     */
    public static String jsonUrl;
    public LottieAnimationView loaderView;
    /**
     * Absolute path of the .tempZIP directory under the app directory, reassigned on every
     * onCreate and kept static so it outlives this activity instance.
     */
    public static String tempZipPath;
    /**
     * Stays null unless loadBannerAd ran, which only happens on the online branch, so the
     * lifecycle callbacks check for null first.
     */
    public s5.b_2 adView;

    /**
     * Looked up in both branches of the online check, and loadBannerAd reads it, so it must be
     * assigned before that call.
     */
    public FrameLayout adContainer;
    public Toolbar toolbar;

    static {
        // Runs once per class load; if any listed exception is thrown, prefix keeps its initial
        // value and jsonUrl holds only the relative path.
        StringBuilder builder = new StringBuilder();
        String prefix = "";
        // The location prefix of the themes feed is kept DES-encrypted
        try {
            DESKeySpec keySpec = new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF8"));
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            byte[] encrypted = Base64.decode("", Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted = cipher.doFinal(encrypted);
            prefix = new String(decrypted);
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidKeySpecException
                | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException
                | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // The prefix and the relative path are joined with no separator, so the prefix must supply
        // its own trailing slash.
        jsonUrl = builder.append(prefix).append("Happy_Birthday_Magic/max_birthday.json").toString();
    }

    /**
     * A new banner view is made on each call, and the container is emptied before it is added, so
     * repeated calls leave exactly one banner in it; the size comes from the caller, which
     * computes it from the screen width.
     */
    public final void loadBannerAd(f_2 adSize) {
        adView = new s5.b_2(this);
        adView.setAdUnitId(getResources().getString(R.string.ads_banner));
        adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.setAdSizes(adSize);
        en builder = new en();
        builder.d.add("");
        fn adRequest = new fn(builder);
        adView.h.d(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        f_2 adSize;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_themes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar = findViewById(R.id.myHeaders);

        toolbar.setTitle("Birthday Magic Video");
        setSupportActionBar(toolbar);

        // Any exception during ad setup is ignored, so the rest of onCreate still runs and the
        // page works without a banner.
        try {
            if (FirstLoaders.isOnline(getApplicationContext())) {
                m_2.a(this, new c_2() {
                    @Override
                    public void a(b_2 initializationStatus) {
                    }
                });
                List<String> testDeviceIds = new ArrayList<String>();
                o_2 configuration = new o_2(-1, -1, null, testDeviceIds);
                m_2.b(configuration);
                adContainer = findViewById(R.id.ad_view_container);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;
                // Before the first layout pass the container reports a width of 0, which is why
                // the full screen width is used as a fallback.
                float adWidthPixels = adContainer.getWidth();


                if (adWidthPixels == 0) {
                    adWidthPixels = (float) outMetrics.widthPixels;
                }

                // Converts pixels to density-independent units; for example, 1080 px at density
                // 2.75 gives 392.7, truncated to 392.
                int adWidth = (int) (adWidthPixels / density);
                adSize = f_2.a(this, adWidth);
                loadBannerAd(adSize);
            } else {
                adContainer = findViewById(R.id.ad_view_container);
                // Offline, the ad area is collapsed to zero height instead of being hidden.
                adContainer.getLayoutParams().height = 0;
            }

        } catch (Exception e1) {
        }


        loaderView = (LottieAnimationView) findViewById(R.id.storeAnimation);
        loaderView.setAnimation(R.raw.saved_loader);

        loaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loaderView.setVisibility(View.VISIBLE);
        loaderView.playAnimation();
        // The repeat count is set after playback starts; INFINITE keeps the loader looping.
        loaderView.setRepeatCount(LottieDrawable.INFINITE);


        // mkdirs also creates any missing parent directories, and its boolean result is ignored.
        File f = new File(StorageDirs.getAppDir(this).getAbsolutePath().toString());

        if (!f.exists())
            //noinspection ResultOfMethodCallIgnored
        {
            f.mkdirs();
        }


        tempZipPath = new File(StorageDirs.getAppDir(this), ".tempZIP").getAbsolutePath().toString();
        File file2 = new File(tempZipPath);

        if (!file2.exists())
            //noinspection ResultOfMethodCallIgnored
        {
            file2.mkdirs();
        }

        // These values are stored as shared static state on StorageDirs: the folder name, and a
        // file named .zip1 inside the .tempZIP directory created above.
        StorageDirs.folderName = "MaxBirthVids1";
        File zipfile = new File(new File(StorageDirs.getAppDir(this), ".tempZIP"), ".zip1");
        StorageDirs.tempZipFile = zipfile;


        String url = jsonUrl;
        try {
            if (FirstLoaders.isOnline(getApplicationContext())) {
                // Relaxes the StrictMode thread policy on the UI thread before the task starts.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // execute gets no arguments because the task reads the URL from its constructor
                // rather than from the varargs.
                new LoadThemesTask(url).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Please Check Your Data Connection !!!", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
        }


    }

    @Override
    public void onDestroy() {
        // Any exception from the banner call is ignored, so super.onDestroy always runs.
        try {
            if (adView != null) {
                adView.a();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // As in onDestroy, a failing banner call cannot stop super.onPause from running.
        try {
            if (adView != null) {
                adView.b();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is called after super.onResume, the reverse of the order used in onPause.
        try {
            if (adView != null) {
                adView.c();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the feed off the UI thread and publishes it only through ThemeData's static lists;
     * the String result is always null and unused.
     */
    public class LoadThemesTask extends AsyncTask<String, String, String> {
        /**
         * Holds the feed's Applications array after it has been shuffled in place.
         */
        public JSONArray apps = null;
        public String url;

        public LoadThemesTask(String url) {
            this.url = url;
        }


        @Override
        public void onPreExecute() {
        }


        @Override
        public String doInBackground(String... arg0) {
            // Getting JSON from URL
            JsonFetcher fetcher = new JsonFetcher();
            try {
                JSONObject json = fetcher.fetchJson(this.url);
                // New lists replace the old ones before parsing, so a null feed leaves every list
                // empty rather than keeping themes from an earlier run.
                ThemeData.showImages = new ArrayList<>();
                ThemeData.filterNames = new ArrayList<>();
                ThemeData.filterZips = new ArrayList<>();
                ThemeData.videoLinks = new ArrayList<>();
                ThemeData.photoNumbers = new ArrayList<>();
                ThemeData.sizes = new ArrayList<>();
                ThemeData.songs = new ArrayList<>();
                ThemeData.artists = new ArrayList<>();
                ThemeData.albums = new ArrayList<>();
                ThemeData.credits = new ArrayList<>();
                ThemeData.uploaders = new ArrayList<>();
                ThemeData.descriptions = new ArrayList<>();
                ThemeData.showImages.clear();
                ThemeData.filterNames.clear();
                ThemeData.filterZips.clear();
                ThemeData.videoLinks.clear();
                ThemeData.photoNumbers.clear();
                ThemeData.sizes.clear();
                ThemeData.songs.clear();
                ThemeData.artists.clear();
                ThemeData.albums.clear();
                ThemeData.credits.clear();
                ThemeData.uploaders.clear();
                ThemeData.descriptions.clear();

                if (json != null) {
                    this.apps = json.getJSONArray("Applications");
                    JSONArray ja = this.apps;
                    Random rnd = new Random();
                    // Fisher–Yates shuffle from the end: each position i swaps with a random j in
                    // 0..i. With three themes, i=2 draws j from 0..2, i=1 draws from 0..1, and i=0
                    // can only swap with itself, so every order is equally likely.
                    for (int i = ja.length() - 1; i >= 0; i--) {
                        int j = rnd.nextInt(i + 1);
                        Object o = ja.get(j);
                        ja.put(j, ja.get(i));
                        ja.put(i, o);
                    }
                    this.apps = ja;
                    // Index k in each of the twelve lists refers to the same theme. A
                    // JSONException from a missing key stops the loop at that theme; the entries
                    // added for it before the missing key stay, so those lists end one entry
                    // longer than the rest.
                    for (int i2 = 0; i2 < this.apps.length(); i2++) {
                        JSONObject c = this.apps.getJSONObject(i2);
                        ThemeData.showImages.add(c.getString("Show_Image"));
                        ThemeData.filterNames.add(c.getString("Filter_Name"));
                        ThemeData.filterZips.add(c.getString("Filter_Zip"));
                        ThemeData.videoLinks.add(c.getString("VideoLink"));
                        ThemeData.photoNumbers.add(c.getString("PhotoNumber"));
                        ThemeData.sizes.add(c.getString("Size"));
                        ThemeData.songs.add(c.getString("Song"));
                        ThemeData.artists.add(c.getString("Artist"));
                        ThemeData.albums.add(c.getString("Album"));
                        ThemeData.credits.add(c.getString("Creditby"));
                        ThemeData.uploaders.add(c.getString("Uploadby"));
                        ThemeData.descriptions.add(c.getString("Description"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread; only the image list goes to the adapter, and any exception,
            // for example when the grid is missing from the layout, is ignored.
            try {
                ((ScrollableGridView) ActThemes.this.findViewById(R.id.storeGv2)).setAdapter(new AlbumAdapter(ActThemes.this, R.layout.views_themes, ThemeData.showImages));
            } catch (Exception e) {
            }
        }
    }

}
