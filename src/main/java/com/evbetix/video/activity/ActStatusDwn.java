/*
 * Shows the theme named in FirstLoaders and its info dialog, and loads ads only while a network is
 * connected. The use button runs TemplateDownloadTask. On a worker thread it fetches the theme zip
 * into StorageDirs.tempZipFile, unpacks the files flat into a folder under
 * FirstLoaders.savedFolder, and records that folder and the photo count in the shared state. Back
 * on the main thread it opens ActSavedStatus, or after an IOException it reopens the button and
 * shows a toast. A tap starts a download only while the static clickAllowed is true.
 */
package com.evbetix.video.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.CopyrightCheckListener;
import app.ads.DismissDialogClickListener;
import app.ads.FeedbackEmailClickListener;
import app.ads.OthersCheckListener;
import app.ads.SexualContentCheckListener;
import app.ads.StatusDwnAdCallback;
import app.ads.StatusDwnAdListener;

import com.cyvozo.maker.FirstLoaders;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import storage.StorageDirs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import u6.en;
import u6.fn;

/**
 * The chosen theme's screen: names the theme, shows its info and report dialog, and downloads and
 * unpacks its template for photo picking in ActSavedStatus.
 */
public class ActStatusDwn extends Activity {
    /**
     * Static, so it outlives the activity. It starts false, and this class sets it true only after
     * a failed download.
     */
    public static boolean clickAllowed;
    public String reportCategory = "Others";
    public Dialog statusInfoDialog;
    /**
     * The shared FirstLoaders instance, set in onCreate before any listener can read it.
     */
    public FirstLoaders appConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_status_dwn);
        appConfig = FirstLoaders.instance;
        ((TextView) findViewById(R.id.statusDwnName)).setText(appConfig.themeName);
        findViewById(R.id.statusDwnInfo).setOnClickListener(v -> showInfoDialog());
        findViewById(R.id.statusDwnUse).setOnClickListener(v -> {
            // Cleared until the download fails or ActSavedStatus goes back, so one tap downloads once.
            if (clickAllowed) {
                clickAllowed = false;
                new TemplateDownloadTask().execute();
            }
        });
        // shouldShowAds is true only while an active network is connected; when offline the ad
        // placeholder keeps its layout content.
        if (FirstLoaders.shouldShowAds(getApplicationContext())) {
            r5.m_2.a(this, new StatusDwnAdListener(this));
            loadNativeAd();
        }
    }

    public void loadNativeAd() {
        r5.d_2.a_2 builder = new r5.d_2.a_2(this, getString(R.string.ads_native));
        builder.b(nativead -> {
            // Inflated with a null parent, so the ad view takes its layout params from the
            // placeholder when it is added.
            NativeAdView adview = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275_d, null);
            ((TextView) adview.findViewById(R.id.ad_headline)).setText(nativead.e());
            adview.setNativeAd(nativead);
            // The end callback is attached only when the ad carries video content.
            com.google.android.gms.ads.c_2 vc = nativead.f().a();
            if (vc.a()) {
                vc.b(new StatusDwnAdCallback(this));
            }
            FrameLayout placeholder = findViewById(R.id.fl_adplaceholder);
            // Clearing first leaves a single ad in the placeholder if another ad is delivered
            // later.
            placeholder.removeAllViews();
            placeholder.addView(adview);
        });
        builder.a().a(new fn(new en()));
    }

    public void showInfoDialog() {
        // A new dialog is built on each tap and replaces the previous reference. Fields that were
        // never set appear in its text as "null".
        statusInfoDialog = new Dialog(this);
        statusInfoDialog.setContentView(R.layout.dialog_status_info);
        ((TextView) statusInfoDialog.findViewById(R.id.statusInfoText)).setText("Song : " + appConfig.songName
                + "\nArtist : " + appConfig.artist + "\nAlbum : " + appConfig.albumName
                + "\nCredit : " + appConfig.credit + "\nUploaded by : " + appConfig.uploader
                + "\nDescription : " + appConfig.description);
        ((CheckBox) statusInfoDialog.findViewById(R.id.statusInfoCopyright)).setOnCheckedChangeListener(new CopyrightCheckListener(this));
        ((CheckBox) statusInfoDialog.findViewById(R.id.statusInfoSexual)).setOnCheckedChangeListener(new SexualContentCheckListener(this));
        ((CheckBox) statusInfoDialog.findViewById(R.id.statusInfoOthers)).setOnCheckedChangeListener(new OthersCheckListener(this));
        statusInfoDialog.findViewById(R.id.statusInfoEmail).setOnClickListener(new FeedbackEmailClickListener(this));
        statusInfoDialog.findViewById(R.id.statusInfoCancel).setOnClickListener(new DismissDialogClickListener(this));
        statusInfoDialog.show();
    }

    /**
     * Copies from in to a new or overwritten file and closes only the output. The caller owns in
     * and closes it, which lets the unpack loop pass one ZipInputStream once per entry.
     */
    public static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // In a ZipInputStream, read returns -1 at the end of the current entry, so each call
            // copies exactly one entry.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Downloads the template zip to StorageDirs.tempZipFile and unpacks it into a folder named after
     * the theme under FirstLoaders.savedFolder.
     */
    public class TemplateDownloadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // An HTTP error status, a malformed URL or a lost connection shows up here as an
                // IOException.
                try (InputStream in = new URL(appConfig.themeZipUrl).openStream()) {
                    copy(in, StorageDirs.tempZipFile);
                }
                // The ffmpeg command is split on spaces, so the folder name has none.
                File folder = new File(FirstLoaders.savedFolder, appConfig.themeName.replace(' ', '_'));
                folder.mkdirs();
                try (ZipInputStream zip = new ZipInputStream(new FileInputStream(StorageDirs.tempZipFile))) {
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        // Directory entries are skipped, and only the last part of each name is
                        // kept, so "a/b/1.png" lands as 1.png directly in the folder. If two
                        // entries share that last part, only the later file remains.
                        if (!entry.isDirectory()) {
                            copy(zip, new File(folder, new File(entry.getName()).getName()));
                        }
                    }
                }
                // The folder values are set only after every entry is written, so a failure leaves
                // the earlier values in place.
                appConfig.folderPath = folder.getAbsolutePath();
                appConfig.imageCount = appConfig.photoCount;
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // Runs on the main thread, so it can start an activity and show a toast.
            if (done) {
                startActivity(new Intent(ActStatusDwn.this, ActSavedStatus.class));
            } else {
                // Reopening the gate lets the next tap try the download again.
                clickAllowed = true;
                Toast.makeText(ActStatusDwn.this, "Please Check Your Data Connection !!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
