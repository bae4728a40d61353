/*
 * Shows the video whose path arrives in the intent's EXTRA_TEXT in a looping player, with share
 * buttons and, when online, a banner ad. onCreate asks the media scanner to index the file, then
 * calls initPlayer before loadVideo, because loadVideo needs the handler, player and user agent
 * that initPlayer and onCreate set. The share buttons send the same file through a FileProvider
 * URI, either to any app or, through shareToApp, to one named package. The player is released in
 * onStop and rebuilt in onRestart. The back key goes to ActFolder or ActOption depending on
 * FirstLoaders.fromCreation.
 */
package com.cyvozo.maker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.cyvozo.maker.FirstLoaders;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import java.io.File;
import java.util.ArrayList;

import v5.c_2;
import v5.b_2;

import u6.fn;
import u6.en;

import r5.m_2;
import r5.f_2;
import r5.o_2;


import datasource.BandwidthTracker;
import datasource.DataSourceFactory;
import datasource.HttpSourceFactory;

import extractor.AllExtractors;

import mediasource.ExtractedSource;
import mediasource.LoopingSource;
import mediasource.VideoSource;

import player.BufferControl;
import player.PlayerFactory;
import player.VideoPlayer;

import playerutil.PlayerTools;

import rating.RateDialog;

import tracks.AdaptiveChoice;
import tracks.DefaultTrackChooser;
import tracks.TrackChooser;

public class ActLastSHare extends Activity implements View.OnClickListener {
    public s5.b_2 adView;
    public FrameLayout adContainer;
    public SimpleExoPlayerView playerView;
    /**
     * shareText is built in onCreate from shareMessagePrefix plus a store link to this app's own
     * package, and videoPath holds the raw EXTRA_TEXT path.
     */
    public String userAgent, shareText, videoPath;
    public String shareMessagePrefix = "Please click on the link below to download the application\n";
    public VideoSource mediaSource;
    public Handler handler;
    public TrackChooser trackSelector;
    public VideoPlayer player;
    /**
     * Stays null when the file is neither indexed nor present on disk.
     */
    public Uri videoUri;
    public File videoFile;
    /**
     * Static, so every instance and every rebuilt player share one tracker; it is passed both to
     * track selection in initPlayer and to the data source factories in loadVideo.
     */
    public static final BandwidthTracker bandwidthMeter = new BandwidthTracker();

    /**
     * Builds a new banner on each call and empties adContainer first, so repeated calls never
     * stack views. adSize comes from the width worked out in onCreate. The fixed string is added
     * to the request here and again in ActOption.loadNativeAd.
     */
    public final void loadBanner(f_2 adSize) {
        this.adView = new s5.b_2(this);
        adView.setAdUnitId(getResources().getString(R.string.ads_banner));
        adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.setAdSizes(adSize);
        en requestBuilder = new en();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        fn request = new fn(requestBuilder);
        adView.h.d(request);
    }

    /**
     * Plays videoFile by its media-store content URI, or by its file URI if unindexed. handler,
     * player and userAgent must already be set, so initPlayer has to run first.
     */
    public void loadVideo() {
        Uri uri;
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        String absolutePath = videoFile.getAbsolutePath();
        // Asks only for the _id column of rows whose _data equals the absolute path; if several
        // rows match, the first one is used.
        Cursor query = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        // No indexed row: an existing file is played by its file URI (the media store refuses
        // inserts by path since Android 10), and a missing file leaves the URI null.
        if (query == null || !query.moveToFirst()) {
            if (videoFile.exists()) {
                uri = Uri.fromFile(videoFile);
            } else {
                uri = null;
            }
        } else {
            // For example, a row id of 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
            uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
        }
        // The cursor is closed on both branches, after its id has been read.
        if (query != null) {
            query.close();
        }
        // This is null when the file is missing.
        videoUri = uri;
        DataSourceFactory dataSourceFactory = new DataSourceFactory(this, bandwidthMeter, new HttpSourceFactory(userAgent, bandwidthMeter));
        // mediaSource is kept in a field because onCreate and onRestart wrap it in a LoopingSource
        // after this method returns.
        mediaSource = new ExtractedSource(videoUri, dataSourceFactory, new AllExtractors(), handler, null);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.setRepeatMode(1);
        player.prepare(mediaSource);
    }

    @SuppressLint("ShowToast")
    public void shareToApp(String packageName, String name) {
        int installed;
        try {
            PackageManager packageManager = getPackageManager();
            // The flag starts at 1 and drops to 0 when getPackageInfo throws, for example
            // NameNotFoundException for an app that is not on the device.
            installed = 1;
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception ignored) {
            installed = 0;
        }
        if (installed != 0) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
            intent.putExtra("android.intent.extra.TEXT", shareText);
            // Limits the chooser to the one target package.
            intent.setPackage(packageName);
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // the provider is configured to serve.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), videoFile));
            startActivity(Intent.createChooser(intent, "Share via"));
            return;
        }
        // Reached only when the package is missing; for example, it shows "Whatsapp App not
        // found".
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BirthThemes10);
        builder.setTitle("Warning");
        builder.setMessage(name + " App not found");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_all);
        // Any exception during ad setup skips the rest of the ad code but not the player setup
        // that follows the try.
        try {
            if (FirstLoaders.isOnline(getApplicationContext())) {
                m_2.a(this, new c_2() {
                    @Override
                    public void a(b_2 status) {
                    }
                });
                ArrayList arrayList = new ArrayList();
                m_2.b(new o_2(-1, -1, null, arrayList));
                adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // In onCreate the container has not been laid out yet, so getWidth is 0 and the
                // screen width is used. For example, 1080 px at density 2.75 gives 392 dp for
                // f_2.a.
                float width = (float) adContainer.getWidth();
                if (width == 0.0f) {
                    width = (float) displayMetrics.widthPixels;
                }
                loadBanner(f_2.a(this, (int) (width / density)));
            } else {
                adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                // When offline the container collapses to no height and adView stays null;
                // onPause, onResume and onDestroy check for that null.
                adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception ignored) {
        }
        shareText = shareMessagePrefix + "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The extra must hold a path: a null value makes the File constructor throw
        // NullPointerException, and creation fails.
        videoPath = getIntent().getStringExtra("android.intent.extra.TEXT");
        videoFile = new File(videoPath);
        // Scanning runs in the background, so loadVideo, which is called right after, may not find
        // the row yet and then plays the file URI.
        new MediaScanConnection(getApplicationContext(), new File(videoPath));
        playerView = (SimpleExoPlayerView) findViewById(R.id.allShare2);
        userAgent = PlayerTools.getUserAgent(this, "SimpleDashExoPlayer");
        initPlayer();
        playerView.setPlayer(player);
        loadVideo();
        // Playback waits here, while onRestart starts it right away.
        player.setPlayWhenReady(false);
        // Wraps the mediaSource that loadVideo has just set, so loadVideo has to run first.
        LoopingSource loopingSource = new LoopingSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.setRepeatMode(1);
        player.prepare(loopingSource);
        findViewById(R.id.shareFacebook).setOnClickListener(this);
        findViewById(R.id.shareWhatsapp).setOnClickListener(this);
        findViewById(R.id.shareInstagram).setOnClickListener(this);
        findViewById(R.id.share123).setOnClickListener(this);
        try {
            // launchCount is static in ActOption, so it counts share screens opened in this
            // process. The first opening brings it to 1 and shows the dialog; from the second
            // opening on, the dialog is skipped.
            ActOption.launchCount = ActOption.launchCount + 1;
            if (ActOption.launchCount <= 1) {
                RateDialog.show(this, "RATE US", "If you enjoy using birthday video , Please help us by rating it. It only takes a few seconds!", "SUBMIT", "NO, THANKS", "Thanks for the feedback", getResources().getColor(R.color.colorAccent), 5);
                // Keeps the video paused while the rating dialog is up.
                player.setPlayWhenReady(false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs after onStop has released the player, so the whole player is rebuilt
        // before the video is loaded again.
        playerView = (SimpleExoPlayerView) findViewById(R.id.allShare2);
        userAgent = PlayerTools.getUserAgent(this, "SimpleDashExoPlayer");
        initPlayer();
        playerView.setPlayer(player);
        loadVideo();
        player.setPlayWhenReady(true);
        LoopingSource loopingSource = new LoopingSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(0);
        player.setRepeatMode(1);
        player.prepare(loopingSource);
    }

    /**
     * Each call makes a new handler, track selector, load control and player and overwrites the
     * old reference. The earlier player therefore has to be released first, and onStop does that
     * before any onRestart.
     */
    public void initPlayer() {
        handler = new Handler();
        AdaptiveChoice.Factory selectionFactory = new AdaptiveChoice.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackChooser(selectionFactory);
        BufferControl loadControl = new BufferControl();
        player = PlayerFactory.create(this, trackSelector, loadControl);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        Intent intent;
        // ActOption sets fromCreation to true when the user enters through its video creation
        // button.
        if (FirstLoaders.fromCreation) {
            intent = new Intent(this, ActFolder.class);
        } else {
            intent = new Intent(this, ActOption.class);
        }
        // With CLEAR_TOP, any activities above an existing instance of the target are cleared, and
        // then this screen finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // share123 offers any app that accepts a video, while the other three go through
        // shareToApp with a fixed package and a display name.
        switch (view.getId()) {
            case R.id.share123:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), videoFile));
                startActivity(Intent.createChooser(intent, "Share via"));
                return;
            case R.id.shareFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.shareInstagram:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.shareWhatsapp:
                shareToApp("com.whatsapp", "Whatsapp");
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // Calls a() only if a banner was created; exceptions are swallowed so super.onDestroy
        // still runs.
        try {
            com.google.android.gms.ads.b_2 bannerAdView = adView;
            if (bannerAdView != null) {
                bannerAdView.a();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item is consumed with no action, and other items go to the default handling.
        return menuItem.getItemId() == android.R.id.home || super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        try {
            com.google.android.gms.ads.b_2 bannerAdView = adView;
            if (bannerAdView != null) {
                // Calls b() on the banner, if one exists, before super.onPause.
                bannerAdView.b();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // Runs before super.onResume, in the same order as ActOption.onResume.
            FirstLoaders.onAppResume();
            super.onResume();
            com.google.android.gms.ads.b_2 bannerAdView = adView;
            if (bannerAdView != null) {
                bannerAdView.c();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released on every stop, and onRestart builds a new one.
        player.release();
    }

    /**
     * The constructor connects at once, the scan starts on connection, and the scanner disconnects
     * when the scan completes. onCreate keeps no reference to the instance.
     */
    public final class MediaScanConnection implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanConnection(Context context, File file) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String s, Uri uri) {
            scanner.disconnect();
        }
    }
}
