package com.cyvozo.maker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertController;

import activitycompat.PermissionRequest;

import adcallback.VideoCallback;

import adinit.InitListener;
import adinit.InitStatus;

import adinternal.AdsRequest;
import adinternal.MediaContentImpl;
import adinternal.NativeAdImpl;
import adinternal.NativeOptionsParcel;
import adinternal.RequestBuilder;
import adinternal.VideoOptionsParcel;

import adlog.AdLog;

import adsdk.AdEventListener;
import adsdk.AdsLoader;
import adsdk.AdsSetup;
import adsdk.LoadError;
import adsdk.VideoSettings;

import adviews.ActionViewReveal;
import adviews.AdvertiserViewFinder;
import adviews.AdvertiserWriter;
import adviews.BodyReader;
import adviews.BodyViewReveal;
import adviews.HeadlineWriter;
import adviews.IconWriter;
import adviews.InfoViewBinder;
import adviews.MainViewBinder;
import adviews.PriceViewReveal;
import adviews.RatingWriter;
import adviews.StoreViewReveal;

import com.evbetix.video.activity.ActThemes;
import com.cyvozo.maker.FirstLoaders;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import contextcompat.PermissionCheck;

import java.util.ArrayList;
import java.util.List;

import nativeads.LoadedNativeAd;

/**
 * Home screen. All three entries are gated on storage permission, a native ad loads when online,
 * and back asks to confirm exit. launchCount is read and incremented by ActLastSHare.
 */
public class ActOption extends Activity implements View.OnClickListener {
    public ImageView heartImage;
    public LoadedNativeAd nativeAd;
    public RelativeLayout adsView;
    public static int launchCount;

    @SuppressLint({"InlinedApi"})
    public final boolean checkStoragePermissions() {
        int ac = PermissionCheck.checkSelf(this, "android.permission.READ_EXTERNAL_STORAGE");
        int ad = PermissionCheck.checkSelf(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        List<String> permission = new ArrayList<>();
        // A checkSelf result of 0 means granted.
        if (ac != 0) {
            permission.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (ad != 0) {
            permission.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!permission.isEmpty()) {
            PermissionRequest.request(this, (String[]) permission.toArray(new String[permission.size()]), 123);
            return false;
        }
        return true;
    }

    /**
     * Loads one native ad into fl_adplaceholder. Load failures are ignored, so the placeholder
     * keeps its laid-out content.
     */
    public final void loadNativeAd() {
        AdsLoader.Builder builder = new AdsLoader.Builder(this, getResources().getString(R.string.ads_native));
        builder.forNativeAd(new LoadedNativeAd.LoadListener() {
            @Override
            public void onNativeAdLoaded(LoadedNativeAd nativeAd) {
                boolean isDestroyed = isDestroyed();
                // The ad can arrive after the activity has started leaving. It is destroyed at
                // once instead of being shown or kept.
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // The previous ad is destroyed before it is replaced, so at most one is live and
                // onDestroy frees the last one.
                if (ActOption.this.nativeAd != null) {
                    ActOption.this.nativeAd.destroy();
                }
                ActOption.this.nativeAd = nativeAd;
                FrameLayout frameLayout = (FrameLayout) ActOption.this.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) ActOption.this.getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                MainViewBinder.bind(adView, (MediaView) adView.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body,
                        R.id.ad_call_to_action);
                InfoViewBinder.bind(adView, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
                if (BodyReader.read(nativeAd, HeadlineWriter.write(nativeAd, (TextView) AdvertiserViewFinder.find(adView, R.id.ad_advertiser), adView)) == null) {
                    // Missing text fields are hidden but keep their space. Only a missing icon
                    // collapses its slot.
                    adView.getBodyView().setVisibility(4);
                } else {
                    ((TextView) BodyViewReveal.reveal(adView, 0)).setText(nativeAd.getBody());
                }
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(4);
                } else {
                    ((Button) ActionViewReveal.reveal(adView, 0)).setText(nativeAd.getCallToAction());
                }
                NativeAdImpl adImpl = (NativeAdImpl) nativeAd;
                if (adImpl.icon == null) {
                    adView.getIconView().setVisibility(8);
                } else {
                    IconWriter.write((ImageView) adView.getIconView(), adImpl.icon.drawable, adView, 0);
                }
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(4);
                } else {
                    ((TextView) PriceViewReveal.reveal(adView, 0)).setText(nativeAd.getPrice());
                }
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(4);
                } else {
                    ((TextView) StoreViewReveal.reveal(adView, 0)).setText(nativeAd.getStore());
                }
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(4);
                } else {
                    RatingWriter.write(nativeAd, (RatingBar) adView.getStarRatingView(), adView, 0);
                }
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(4);
                } else {
                    AdvertiserWriter.write(nativeAd, (TextView) adView.getAdvertiserView(), adView, 0);
                }
                adView.setNativeAd(nativeAd);
                com.google.android.gms.ads.c_2 videoController = ((MediaContentImpl) nativeAd.getMediaContent()).getVideoController();
                if (videoController.a()) {
                    videoController.b(new VideoCallback(ActOption.this));
                }
                // The placeholder is cleared so only the newest ad view is shown.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Native ad videos start muted
        VideoSettings.Builder videoBuilder = new VideoSettings.Builder();
        videoBuilder.startMuted = true;
        VideoSettings videoSettings = new VideoSettings(videoBuilder);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // A failure to set options is only logged, and the load still goes ahead.
            builder.delegate.setNativeAdOptions(new NativeOptionsParcel(4, false, -1, false, 1, new VideoOptionsParcel(videoSettings), false, 0));
        } catch (RemoteException e) {
            AdLog.logError("Failed to specify native ad options", e);
        }
        builder.withAdListener(new AdEventListener() {
            @Override
            public void onAdFailedToLoad(LoadError error) {
            }
        });
        AdsLoader adLoader = builder.build();
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new AdsRequest(requestBuilder));
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onBackPressed() {
        // If building the confirm dialog fails, back does nothing and the screen stays open.
        try {
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this, R.style.BirthThemes10);
            AlertController.b_2 params = builder.a;
            params.d = "Exit Application!";
            params.f = "Are you sure you want to exit this app ?";
            StayClickListener stayListener = new StayClickListener();
            params.g = "No";
            params.h = stayListener;
            ExitClickListener exitListener = new ExitClickListener();
            params.i = "Yes";
            params.j = exitListener;
            builder.a().show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both creation flows clear the shared selection and the exit flag first, so a new
            // project starts empty.
            case R.id.birth_magic_video:
                if (checkStoragePermissions()) {
                    FirstLoaders.instance.resetSelection();
                    FirstLoaders.exitRequested = false;
                    FirstLoaders.instance.setCurrentItem(null);
                    startActivity(new Intent(this, ActThemes.class));
                    return;
                }
                return;
            case R.id.birth_video_creation:
                if (checkStoragePermissions()) {
                    // This flag makes back from the share screen return to ActFolder.
                    FirstLoaders.fromCreation = Boolean.valueOf(true);
                    Intent intent = new Intent(this, ActFolder.class);
                    intent.setFlags(268435456);
                    intent.addFlags(67108864);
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
        setContentView((int) R.layout.act_option);
        try {
            // Media is prepared only when permission is already granted. A denied start skips it
            // without retrying here.
            if (checkStoragePermissions()) {
                FirstLoaders.instance.prepareMedia();
            }
            findViewById(R.id.birth_video_maker).setOnClickListener(this);
            findViewById(R.id.birth_video_creation).setOnClickListener(this);
            findViewById(R.id.birth_magic_video).setOnClickListener(this);
            adsView = (RelativeLayout) findViewById(R.id.slashAdsView);
            heartImage = (ImageView) findViewById(R.id.imgHeart1);
            if (FirstLoaders.isOnline(getApplicationContext())) {
                AdsSetup.initialize(this, new InitListener() {
                    @Override
                    public void onInitializationComplete(InitStatus status) {
                    }
                });
                loadNativeAd();
            } else {
                // When offline, the ad area collapses to zero height.
                adsView.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        heartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The store page opens only when online. Any failure to start it shows a retry
                    // toast instead.
                    if (FirstLoaders.isOnline(getApplicationContext())) {
                        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.maxmedia.heart.effect.video.maker.music.photo.animation"));
                        startActivity(browserIntent);
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Please Check Your Data Connection !!!", 0).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "try again !!!", 0).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Frees the last native ad this screen kept.
        LoadedNativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        getApplicationContext();
        FirstLoaders.onAppResume();
        super.onResume();
    }

    /**
     * Marks the exit as requested, cancels the notification posted with id 1001, then finishes.
     */
    public class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            FirstLoaders.exitRequested = true;
            ((NotificationManager) ActOption.this.getSystemService("notification")).cancel(1001);
            ActOption.this.finish();
        }
    }

    public class StayClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            FirstLoaders.exitRequested = true;
            ((NotificationManager) ActOption.this.getSystemService("notification")).cancel(1001);
        }
    }
}
