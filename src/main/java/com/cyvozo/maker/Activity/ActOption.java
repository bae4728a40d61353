/*
 * Home screen with three entry buttons, an image that opens a store page, and a native ad when
 * online. Each entry button first checks storage read and write permissions. Missing ones are
 * requested with code 123, and onRequestPermissionsResult calls FirstLoaders.instance.prepareMedia
 * once all are granted, as onCreate does when they are already held. Two buttons reset the shared
 * FirstLoaders selection before opening the gallery or themes, and the third sets fromCreation,
 * which ActLastSHare reads to choose its back target. The loaded native ad is kept in a field so
 * that a() can be called on it when it is replaced or in onDestroy.
 */
package com.cyvozo.maker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import adcallback.VideoCallback;

import v5.c_2;

import u6.fn;
import u6.kn;
import u6.uy;
import u6.jq;
import u6.en;
import u6.xn;

import y5.r0_2;

import r5.d_2;
import r5.m_2;
import r5.k_2;
import r5.q_2;

import app.ads.NativeAdCtaBinder;
import app.ads.NativeAdHeadlineBinder;
import app.ads.NativeAdAdvertiserBinder;
import app.ads.NativeAdMediaContentBinder;
import app.ads.NativeAdBodyBinder;
import app.ads.NativeAdHeadlineMediaBinder;
import app.ads.NativeAdIconBinder;
import app.ads.NativeAdAssetViewBinder;
import app.ads.NativeAdLayoutBinder;
import app.ads.NativeAdPriceBinder;
import app.ads.NativeAdRatingBinder;
import app.ads.NativeAdStoreBinder;

import com.evbetix.video.activity.ActThemes;
import com.cyvozo.maker.FirstLoaders;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import java.util.ArrayList;
import java.util.List;

import d6.b_2;

public class ActOption extends Activity implements View.OnClickListener {
    public ImageView heartImage;
    public b_2 nativeAd;
    public RelativeLayout adsView;
    /**
     * Static and starting at 0. ActLastSHare.onCreate increments it and shows its rating dialog
     * only while the count is at most 1.
     */
    public static int launchCount;

    /**
     * Gathers only the permissions not yet granted. For example, if read is granted and write is
     * not, one request for WRITE is sent and false is returned.
     */
    @SuppressLint({"InlinedApi"})
    public final boolean checkStoragePermissions() {
        int readResult = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int writeResult = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        List<String> permission = new ArrayList<>();
        if (readResult != PackageManager.PERMISSION_GRANTED) {
            permission.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (writeResult != PackageManager.PERMISSION_GRANTED) {
            permission.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!permission.isEmpty()) {
            // Returns false at once because the answer comes later in onRequestPermissionsResult.
            // The tapped action is not replayed, so the user has to tap again after granting.
            ActivityCompat.requestPermissions(this, (String[]) permission.toArray(new String[permission.size()]), 123);
            return false;
        }
        return true;
    }

    public final void loadNativeAd() {
        d_2.a_2 builder = new d_2.a_2(this, getResources().getString(R.string.ads_native));
        builder.b(new b_2.c_2() {
            @Override
            public void a(b_2 nativeAd) {
                // If the activity is going away when the ad arrives, a() is called on the new ad
                // and nothing is shown.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    nativeAd.a();
                    return;
                }
                // Calls a() on any earlier ad before the new one takes its place.
                if (ActOption.this.nativeAd != null) {
                    ActOption.this.nativeAd.a();
                }
                ActOption.this.nativeAd = nativeAd;
                FrameLayout frameLayout = (FrameLayout) ActOption.this.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) ActOption.this.getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                // The media and text views are assigned before any asset is bound, so the getters
                // used below return them.
                NativeAdLayoutBinder.assignMediaAndTextViews(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body,
                        R.id.ad_call_to_action);
                NativeAdAssetViewBinder.assignAssetViews(adView, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
                // The body view is hidden when the chained advertiser, headline and media binding
                // returns null; otherwise it shows nativeAd.c().
                if (NativeAdMediaContentBinder.bindMediaContent(nativeAd, NativeAdHeadlineMediaBinder.bindHeadlineAndMedia(nativeAd, (TextView) NativeAdHeadlineBinder.assignAdvertiserView(adView, R.id.ad_advertiser), adView)) == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeAdBodyBinder.bindBody(adView, View.VISIBLE)).setText(nativeAd.c());
                }
                // Each optional asset below is hidden with INVISIBLE, which keeps its layout
                // space, when its value is null, and shown otherwise. The icon alone uses GONE.
                if (nativeAd.d() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    ((Button) NativeAdCtaBinder.bindCallToAction(adView, View.VISIBLE)).setText(nativeAd.d());
                }
                uy adImpl = (uy) nativeAd;
                // The icon is read from field c of the uy implementation, and its b member is
                // handed to the icon binder.
                if (adImpl.c == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    NativeAdIconBinder.bindIcon((ImageView) adView.getIconView(), adImpl.c.b, adView, View.VISIBLE);
                }
                if (nativeAd.g() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeAdPriceBinder.bindPrice(adView, View.VISIBLE)).setText(nativeAd.g());
                }
                if (nativeAd.i() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) NativeAdStoreBinder.bindStore(adView, View.VISIBLE)).setText(nativeAd.i());
                }
                if (nativeAd.h() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    NativeAdRatingBinder.bindRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
                }
                if (nativeAd.b() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    NativeAdAdvertiserBinder.bindAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
                }
                // Called only after every asset view has been filled or hidden.
                adView.setNativeAd(nativeAd);
                com.google.android.gms.ads.c_2 videoController = ((kn) nativeAd.f()).a();
                // VideoCallback is attached only when a() on the controller returns true.
                if (videoController.a()) {
                    videoController.b(new VideoCallback(ActOption.this));
                }
                // Clearing the placeholder leaves only the latest ad view on screen.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Native ad videos start muted
        q_2.a_2 videoBuilder = new q_2.a_2();
        videoBuilder.a = true;
        q_2 videoSettings = new q_2(videoBuilder);
        try {
            // A RemoteException is only logged, and loading goes ahead without these options.
            builder.b.W2(new jq(4, false, -1, false, 1, new xn(videoSettings), false, 0));
        } catch (RemoteException e) {
            r0_2.k("Failed to specify native ad options", e);
        }
        // The failure callback is empty, so after a failed load the placeholder keeps whatever it
        // already held.
        builder.c(new r5.b_2() {
            @Override
            public void c(k_2 error) {
            }
        });
        d_2 adLoader = builder.a();
        en requestBuilder = new en();
        // This is the same fixed string that ActLastSHare.loadBanner adds.
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.a(new fn(requestBuilder));
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onBackPressed() {
        try {
            // The positive "No" button stays and the negative "Yes" button exits. If building the
            // dialog throws, the back press does nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BirthThemes10);
            builder.setTitle("Exit Application!");
            builder.setMessage("Are you sure you want to exit this app ?");
            StayClickListener stayListener = new StayClickListener();
            builder.setPositiveButton("No", stayListener);
            ExitClickListener exitListener = new ExitClickListener();
            builder.setNegativeButton("Yes", exitListener);
            builder.create().show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birth_magic_video:
                if (checkStoragePermissions()) {
                    // A new project starts with the shared selection cleared, the current item set
                    // to null and exitRequested reset.
                    FirstLoaders.instance.resetSelection();
                    FirstLoaders.exitRequested = false;
                    FirstLoaders.instance.setCurrentItem(null);
                    startActivity(new Intent(this, ActThemes.class));
                    return;
                }
                return;
            case R.id.birth_video_creation:
                if (checkStoragePermissions()) {
                    // ActLastSHare.onBackPressed reads this flag and returns to ActFolder. Only
                    // the true value is set here.
                    FirstLoaders.fromCreation = true;
                    Intent intent = new Intent(this, ActFolder.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                return;
            case R.id.birth_video_maker:
                if (checkStoragePermissions()) {
                    FirstLoaders.instance.resetSelection();
                    FirstLoaders.exitRequested = false;
                    FirstLoaders.instance.setCurrentItem(null);
                    startActivity(new Intent(this, ActGallery.class));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_option);
        try {
            // Reads media now only if both permissions are already held; otherwise
            // onRequestPermissionsResult does it after the prompt.
            if (checkStoragePermissions()) {
                FirstLoaders.instance.prepareMedia();
            }
            findViewById(R.id.birth_video_maker).setOnClickListener(this);
            findViewById(R.id.birth_video_creation).setOnClickListener(this);
            findViewById(R.id.birth_magic_video).setOnClickListener(this);
            adsView = (RelativeLayout) findViewById(R.id.slashAdsView);
            heartImage = (ImageView) findViewById(R.id.imgHeart1);
            if (FirstLoaders.isOnline(getApplicationContext())) {
                m_2.a(this, new c_2() {
                    @Override
                    public void a(v5.b_2 status) {
                    }
                });
                loadNativeAd();
            } else {
                // When offline the ad area collapses to no height and no ad is requested.
                adsView.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        heartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When no app can handle the market URI, startActivity throws
                    // ActivityNotFoundException, which is caught and shown as the retry toast.
                    if (FirstLoaders.isOnline(getApplicationContext())) {
                        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.maxmedia.heart.effect.video.maker.music.photo.animation"));
                        startActivity(browserIntent);
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Please Check Your Data Connection !!!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "try again !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            // Calls a() on the ad still held, if any, before super.onDestroy.
            nativeAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage allowed at the prompt: the pictures are read as onCreate reads them when it is
        // already held. A denied or cancelled answer reads nothing.
        if (requestCode != 123 || grantResults.length == 0) {
            return;
        }
        // A single denial stops here; for example, the results GRANTED and DENIED read nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        FirstLoaders.instance.prepareMedia();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, as in ActLastSHare.
        FirstLoaders.onAppResume();
        super.onResume();
    }

    /**
     * Sets exitRequested, cancels notification id 1001 and finishes this activity. The entry
     * buttons in onClick set exitRequested back to false.
     */
    public class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            FirstLoaders.exitRequested = true;
            ((NotificationManager) ActOption.this.getSystemService("notification")).cancel(1001);
            ActOption.this.finish();
        }
    }

    /** Staying only closes the dialog: the app goes on as it was. */
    public class StayClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
}
