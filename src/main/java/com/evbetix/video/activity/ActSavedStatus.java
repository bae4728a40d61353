/*
 * Lets the user fill a fixed number of image slots for a video template, crop each picked image,
 * optionally choose music, and then export a video by building an ffmpeg argument list from the
 * template's JSON config. onCreate wires the views, copies a bundled sound to a temp file as the
 * default audio, and starts SavedStatusLoader, which reads system_log.json from loader.folderPath
 * into configJson and pads the static slot lists to loader.imageCount. Results come back through
 * onActivityResult: request 102 hands a picked image to cropImage, 100 stores the cropped path in
 * slot selectedIndex, and 101 loops the chosen music with ffmpeg to the video length. The save
 * button checks that every slot is filled, asks for a quality, assembles the arguments and runs
 * them through RxFFmpegInvoke while the loading dialog and ads show. The slot lists and
 * selectedIndex are static, so they outlive a single instance until onBackPressed resets them.
 */
package com.evbetix.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.SavedStatusAdListener;
import app.ads.NativeAdAdvertiserBinder;
import app.ads.NativeAdHeadlineBinder;
import app.ads.NativeAdAssetViewBinder;
import app.ads.NativeAdBodyBinder;
import app.ads.NativeAdMediaContentBinder;
import app.ads.ExportSubscriber;
import app.ads.NativeAdCtaBinder;
import app.ads.NativeAdHeadlineMediaBinder;
import app.ads.NativeAdIconBinder;
import app.ads.SavedStatusRewardLoader;
import app.ads.NativeAdLayoutBinder;
import app.ads.NativeAdPriceBinder;
import app.ads.RecyclerAnimations;
import app.ads.NativeAdRatingBinder;
import app.ads.NativeAdStoreBinder;
import app.ads.SavedStatusAdCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.evbetix.video.crop.ActCropPic;
import com.evbetix.video.view.EmptyRecyclerView;
import com.evbetix.video.view.ExpandIconView;
import com.evbetix.video.view.VerticalSlidingPanel;
import com.cyvozo.maker.FirstLoaders;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import adapter.ImageAdapter;
import adapter.ItemCallback;
import adapter.SavedVideoAdapter;
import adapter.SelectedImageAdapter;
import adapter.ThumbAdapter;

import d6.b_2;

import util.FileUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import model.AudioItem;
import model.ImageItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import storage.StorageDirs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s5.a_2;
import s5.c_2;

import u6.en;
import u6.fn;
import u6.jq;
import u6.kn;
import u6.uy;
import u6.xn;

import y5.r0_2;

/**
 * Receives the sliding panel's callbacks; only the collapsed and expanded ones change state, by
 * toggling the bottom bar and the video adapter's expanded flag.
 */
public class ActSavedStatus extends Activity implements VerticalSlidingPanel.PanelSlideListener {
   /**
    * Set in onCreate from the "extra_from_preview" intent extra; when true, back returns RESULT_OK
    * without clearing the slot lists, and thumbnail taps are ignored.
    */
   public static boolean fromPreview;
   /**
    * Holds one "" entry per slot and is the first list given to SelectedImageAdapter; its size
    * gives the "This requires N images" text.
    */
   public static ArrayList<String> requiredImages = new ArrayList<>();
   /**
    * Per-slot cropped image path, "" while the slot is empty; the save button allows export only
    * when no entry is "".
    */
   public static ArrayList<String> croppedPaths = new ArrayList<>();
   /**
    * Per-slot image path that the export places into the ffmpeg arguments at the position of the
    * matching entry in the config's "images" array.
    */
   public static ArrayList<String> selectedPaths = new ArrayList<>();
   /**
    * Slot that the next crop result is written into; after each crop it moves to the first slot
    * still holding "".
    */
   public static int selectedIndex;
   /**
    * Static, but it lives inside loadingDialog, so it is replaced whenever onCreate runs again.
    */
   public static LottieAnimationView loaderAnimation;
   public ImageView previewButtonImage;
   /**
    * Non-cancelable dialog shown during export; it also hosts the fl_adplaceholder that
    * loadNativeAd fills.
    */
   public Dialog loadingDialog;
   public TextView requiredText;
   public static SelectedImageAdapter selectedAdapter;
   public RecyclerView selectedRecycler;
   public VerticalSlidingPanel slidingPanel;
   public EmptyRecyclerView videoRecycler;
   public RecyclerView imageRecycler;
   public RecyclerView thumbRecycler;
   public TextView progressText;
   public View bottomBar;
   public ImageAdapter imageAdapter;
   public ThumbAdapter thumbAdapter;
   public SavedVideoAdapter videoAdapter;
   public FirstLoaders loader;
   public ExpandIconView expandIcon;
   public TextView countText;
   public Button actionButton;
   /**
    * Parsed template config, set on a background thread by SavedStatusLoader; it stays null if the
    * file can't be read or parsed.
    */
   public JSONObject configJson;
   /**
    * First slot found holding "" by a scan; scans write it only while it is null, and cropImage
    * clears it so the next scan records afresh.
    */
   public Integer firstEmptyIndex;
   public s5.b_2 bannerAdView;
   public FrameLayout adContainer;
   public b_2 currentNativeAd;
   public AlertDialog.Builder qualityDialogBuilder;
   public AlertDialog qualityDialog;
   public c_2 interstitialAd;
   /**
    * Set by onPause so that onResume refreshes the count and adapters only when coming back, not
    * on the first resume.
    */
   public boolean pendingRefresh;
   /**
    * Target video length in seconds; it starts at 17 and is replaced by entry 1 of the config's
    * "d" array, and it sizes the music loop for request 101.
    */
   public int videoSeconds;
   /**
    * Chosen export quality: 0 HIGH adds -crf 12, 1 MEDIUM adds -crf 18, and 2 LOW adds no -crf so
    * the encoder's default applies.
    */
   public int qualityIndex;
   public String outputPath;
   /**
    * Holds in turn the bundled sound copy from onCreate and then the joined music track after
    * request 101; when useCustomAudio is set it is passed to ffmpeg as an extra input.
    */
   public File tempAudioFile;
   /**
    * The concat list that request 101 builds, one "file '...'" line per copy of the chosen track.
    */
   public File audioListFile;

   /**
    * Defaults: no refresh pending, a 17-second video until the config says otherwise, and HIGH
    * quality.
    */
   public ActSavedStatus() {
      this.pendingRefresh = false;
      this.videoSeconds = 17;
      this.qualityIndex = 0;
   }

   /**
    * Removes from the last index down so that the indexes still to be removed stay valid as the
    * list shrinks; then it resets the count and redraws both adapters.
    */
   public final void clearAll() {
      for(int i = this.loader.imageList.size() - 1; i >= 0; --i) {
         this.loader.removeImage(i);
      }

      this.countText.setText("0");
      this.videoAdapter.notifyDataSetChanged();
      this.thumbAdapter.notifyDataSetChanged();
   }

   /**
    * A new view is made on every call and the container is emptied first, so at most one banner
    * sits in adContainer; the size passed in is computed in onCreate from the container width in
    * dp.
    */
   public final void loadBannerAd(r5.f_2 adSize) {
      this.bannerAdView = new s5.b_2(this);
      this.bannerAdView.setAdUnitId(this.getResources().getString(R.string.ads_banner));
      this.bannerAdView.setBackgroundColor(this.getResources().getColor(android.R.color.holo_blue_light));
      this.adContainer.removeAllViews();
      this.adContainer.addView(this.bannerAdView);
      this.bannerAdView.setAdSizes(adSize);
      en requestBuilder = new en();
      requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
      fn request = new fn(requestBuilder);
      this.bannerAdView.h.d(request);
   }

   /**
    * The dialog passed in must contain fl_adplaceholder, as loadingDialog's frag_save_net layout
    * does. On load, the callback inflates ad_unified_275_d, binds each asset and hides the ones
    * that are absent; a load failure shows a Toast built from the error's domain, code and
    * message.
    */
   public final void loadNativeAd(Dialog dialog) {
      r5.d_2.a_2 builder = new r5.d_2.a_2(this, this.getResources().getString(R.string.ads_native_saved));
      builder.b(new b_2.c_2() {
         @Override
         public void a(b_2 nativead) {
            // When the screen is going away, a() is called on the arriving ad and it is not kept,
            // so no view gets bound to an activity that is ending.
            if (ActSavedStatus.this.isDestroyed() || ActSavedStatus.this.isFinishing() || ActSavedStatus.this.isChangingConfigurations()) {
               nativead.a();
               return;
            }

            // The ad held before gets the same a() call before being replaced, so currentNativeAd
            // only ever holds the latest ad, and onDestroy makes the same call on it.
            if (ActSavedStatus.this.currentNativeAd != null) {
               ActSavedStatus.this.currentNativeAd.a();
            }

            ActSavedStatus.this.currentNativeAd = nativead;
            FrameLayout placeholder = (FrameLayout)dialog.findViewById(R.id.fl_adplaceholder);
            NativeAdView adview = (NativeAdView)ActSavedStatus.this.getLayoutInflater().inflate(R.layout.ad_unified_275_d, null);
            NativeAdLayoutBinder.assignMediaAndTextViews(adview, (MediaView)adview.findViewById(R.id.ad_media), R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action);
            NativeAdAssetViewBinder.assignAssetViews(adview, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
            if (NativeAdMediaContentBinder.bindMediaContent(nativead, NativeAdHeadlineMediaBinder.bindHeadlineAndMedia(nativead, (TextView)NativeAdHeadlineBinder.assignAdvertiserView(adview, R.id.ad_advertiser), adview)) == null) {
               // INVISIBLE keeps the slot's space. GONE is used for the icon.
               adview.getBodyView().setVisibility(View.INVISIBLE);
            } else {
               ((TextView)NativeAdBodyBinder.bindBody(adview, View.VISIBLE)).setText(nativead.c());
            }

            if (nativead.d() == null) {
               adview.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
               ((Button)NativeAdCtaBinder.bindCallToAction(adview, View.VISIBLE)).setText(nativead.d());
            }

            // The icon is read by casting to uy and checking its c field; when c is null the icon
            // view is set GONE, unlike the other assets, which stay INVISIBLE.
            uy nativeAdImpl = (uy)nativead;
            if (nativeAdImpl.c == null) {
               adview.getIconView().setVisibility(View.GONE);
            } else {
               NativeAdIconBinder.bindIcon((ImageView)adview.getIconView(), nativeAdImpl.c.b, adview, View.VISIBLE);
            }

            if (nativead.g() == null) {
               adview.getPriceView().setVisibility(View.INVISIBLE);
            } else {
               ((TextView)NativeAdPriceBinder.bindPrice(adview, View.VISIBLE)).setText(nativead.g());
            }

            if (nativead.i() == null) {
               adview.getStoreView().setVisibility(View.INVISIBLE);
            } else {
               ((TextView)NativeAdStoreBinder.bindStore(adview, View.VISIBLE)).setText(nativead.i());
            }

            if (nativead.h() == null) {
               adview.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
               NativeAdRatingBinder.bindRating(nativead, (RatingBar)adview.getStarRatingView(), adview, View.VISIBLE);
            }

            if (nativead.b() == null) {
               adview.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
               NativeAdAdvertiserBinder.bindAdvertiser(nativead, (TextView)adview.getAdvertiserView(), adview, View.VISIBLE);
            }

            // Called after every asset view has been assigned and filled, so all of them are
            // registered with the ad.
            adview.setNativeAd(nativead);
            com.google.android.gms.ads.c_2 videoController = ((kn)nativead.f()).a();
            if (videoController.a()) {
               videoController.b(new SavedStatusAdCallback(ActSavedStatus.this));
            }

            // The placeholder is emptied first so that repeated loads replace the shown ad instead
            // of stacking views.
            placeholder.removeAllViews();
            placeholder.addView(adview);
         }
      });
      r5.q_2.a_2 videoOptionsBuilder = new r5.q_2.a_2();
      videoOptionsBuilder.a = true;
      r5.q_2 videoOptions = new r5.q_2(videoOptionsBuilder);

      // The options built above are wrapped into a jq object and passed to W2; a RemoteException
      // there is only logged and the load still goes ahead.
      try {
         builder.b.W2(new jq(4, false, -1, false, 1, new xn(videoOptions), false, 0));
      } catch (RemoteException e) {
         r0_2.k("Failed to specify native ad options", e);
      }

      builder.c(new r5.b_2() {
         @Override
         public void c(r5.k_2 error) {
            // For example an error with domain "x", code 3 and message "m" gives "Failed to load
            // native ad: domain: x, code: 3, message: m".
            String message = String.format("domain: %s, code: %d, message: %s", error.c, Integer.valueOf(error.a), error.b);
            Toast.makeText(ActSavedStatus.this, "Failed to load native ad: " + message, Toast.LENGTH_SHORT).show();
         }
      });
      r5.d_2 adloader = builder.a();
      en requestBuilder = new en();
      requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
      adloader.a(new fn(requestBuilder));
   }

   /**
    * Reads the current slot's "w" and "h" from configJson's "images" array, parses the strings to
    * ints and stores them in loader.videoWidth and loader.videoHeight, then opens ActCropPic for
    * request 100. A JSONException leaves the earlier size in place.
    */
   public void cropImage(Uri imageUri) {
      int index = selectedIndex;

      try {
         JSONObject obj = this.configJson.getJSONArray("images").getJSONObject(index);
         this.loader.videoWidth = Integer.valueOf(obj.getString("w"));
         this.loader.videoHeight = Integer.valueOf(obj.getString("h"));
      } catch (JSONException e) {
      }

      selectedIndex = index;
      // Cleared so that the scan run after the crop result records the first empty slot afresh.
      this.firstEmptyIndex = null;
      // Makes sure the BirthdayVids1 folder exists in the cache dir before the crop screen starts.
      File direct = new File(this.getCacheDir().getAbsolutePath() + File.separator + "BirthdayVids1");
      if (!direct.exists()) {
         direct.mkdirs();
      }

      Intent cropPic = new Intent(this, ActCropPic.class);
      cropPic.putExtra("mUrl", imageUri);
      this.startActivityForResult(cropPic, 100);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only RESULT_OK is acted on.
      if (resultCode == RESULT_CANCELED) {
         return;
      }

      if (resultCode == RESULT_OK) {
         int index = 0;
         if (requestCode == 101) {
            // Set here and then set again from whether the joined file exists, so a failed join
            // falls back to the template's own sound.
            this.loader.useCustomAudio = true;
            AudioItem selectedAudio = this.loader.audioItem;
            this.tempAudioFile = new File(selectedAudio.filePath);
            this.audioListFile = new File(StorageDirs.getTempDir(this), "audio.txt");
            this.tempAudioFile = new File(StorageDirs.getAudioDir(this), "audio.mp3");
            // Both files are removed first: the list is opened in append mode below, so a list
            // left from an earlier pick would add extra lines to this one.
            this.tempAudioFile.delete();
            this.audioListFile.delete();

            // Lists the audio again until duration * count reaches videoSeconds * 1000, then concatenates it
            for(int count = 0; ; ++count) {
               String path = String.format("file '%s'", this.loader.audioItem.filePath);
               // The temp dir and list file are checked on every pass, so each pass can append
               // even when the dir was never made before.
               if (!StorageDirs.getTempDir(this).exists()) {
                  StorageDirs.getTempDir(this).mkdirs();
               }

               File file = new File(StorageDirs.getTempDir(this), "audio.txt");
               if (!file.exists()) {
                  try {
                     file.createNewFile();
                  } catch (IOException e) {
                  }
               }

               try {
                  BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
                  writer.append(path);
                  writer.newLine();
                  writer.close();
               } catch (IOException e) {
               }

               // Compares the total length of the listed copies with videoSeconds * 1000. The check
               // runs after each append, so count + 1 lines are in the list when it stops. With
               // videoSeconds 17 and duration 5000 it stops at count 4 (20000 >= 17000), after five
               // lines. The duration must be positive, or the condition can never be met.
               if ((float)this.videoSeconds * 1000.0F <= this.loader.audioItem.duration * count) {
                  try {
                     // Runs the ffmpeg binary from StorageDirs.getFfmpegPath with the concat
                     // demuxer over audio.txt; "-safe 0" lets the list hold absolute paths, and
                     // "-c copy" joins the copies without re-encoding.
                     Process process = Runtime.getRuntime().exec(new String[]{StorageDirs.getFfmpegPath(this), "-f", "concat", "-safe", "0", "-i", this.audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", this.tempAudioFile.getAbsolutePath()});
                     BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                     // Reading stderr to its end waits for ffmpeg to close it, so the exists()
                     // check below sees the finished output; the pipe is also kept from filling,
                     // which could stall the process.
                     while(errorReader.readLine() != null) {
                     }
                  } catch (IOException e) {
                  }

                  // Without the joined track (ffmpeg failed or could not run) the template's sound stays.
                  this.loader.useCustomAudio = this.tempAudioFile.exists();
                  return;
               }
            }
         }

         if (requestCode == 102) {
            // The picker screen returns the image as an "imgUrl" string, which is parsed and sent
            // to cropImage.
            Uri imageUri = Uri.parse(data.getStringExtra("imgUrl"));
            if (imageUri != null) {
               this.cropImage(imageUri);
               return;
            }

            Toast.makeText(this, "can not retrieve selected image", Toast.LENGTH_LONG).show();
            return;
         }

         if (requestCode == 100) {
            // The crop screen returns the new file as a "cropUrl" string; its path becomes the
            // slot's entry in both lists.
            Uri imageUri = Uri.parse(data.getStringExtra("cropUrl"));
            if (imageUri == null) {
               return;
            }

            String selectedPath = imageUri.getPath();
            File imgFile = new File(selectedPath);
            // Broadcasts a media scan for the cropped file so that it appears in the device's
            // media listings.
            Intent localScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localScanIntent.setData(Uri.fromFile(imgFile));
            this.sendBroadcast(localScanIntent);
            // Removing and re-adding at the same index replaces the slot's entry; both lists must
            // already hold selectedIndex, which SavedStatusLoader's padding provides.
            selectedPaths.remove(selectedIndex);
            selectedPaths.add(selectedIndex, selectedPath);

            croppedPaths.remove(selectedIndex);
            croppedPaths.add(selectedIndex, selectedPath);
            Boolean first = Boolean.TRUE;

            // Moves selectedIndex to the first "" slot so the next crop fills it; with slots [a,
            // "", ""] after slot 0 is cropped, selectedIndex becomes 1. If no slot is empty,
            // selectedIndex keeps its value.
            for(; index < croppedPaths.size(); ++index) {
               if (croppedPaths.get(index) == "") {
                  if (this.firstEmptyIndex == null) {
                     this.firstEmptyIndex = index;
                  }

                  if (first) {
                     selectedIndex = index;
                     first = Boolean.FALSE;
                  }
               }
            }

            SelectedImageAdapter slotAdapter = selectedAdapter;
            // From the first crop on, the adapter shows croppedPaths instead of the requiredImages
            // list it was created with.
            slotAdapter.paths = croppedPaths;
            slotAdapter.notifyDataSetChanged();
         }
      }
   }

   @Override
   public void onBackPressed() {
      ActStatusDwn.clickAllowed = true;
      boolean panelExpanded = this.slidingPanel.panelState == VerticalSlidingPanel.PanelState.EXPANDED;
      if (panelExpanded) {
         this.slidingPanel.collapsePanel();
      } else if (fromPreview) {
         this.setResult(RESULT_OK);
         this.finish();
      } else {
         this.loader.selectedItems.clear();
         this.loader.clearSelection();

         try {
            this.loader.selectedItems.clear();
            this.loader.clearSelection();
            requiredImages.clear();
            croppedPaths.clear();
            selectedPaths.clear();
            // After clearing, each list is also replaced by a new instance, so an adapter still
            // holding the old list is left with an empty list rather than sharing the new one.
            requiredImages = new ArrayList<>();
            croppedPaths = new ArrayList<>();
            selectedPaths = new ArrayList<>();
            selectedIndex = 0;
         } catch (Exception e) {
         }

         super.onBackPressed();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.act_gallery1);
      this.loader = FirstLoaders.instance;
      fromPreview = this.getIntent().hasExtra("extra_from_preview");

      try {
         // With ads enabled, the banner width is the container's width in dp. Before layout the
         // container width is usually 0, so the screen width is used instead; for example 1080 px
         // at density 2.75 gives 392 dp, which r5.f_2.a turns into the banner size.
         if (FirstLoaders.shouldShowAds(this.getApplicationContext())) {
            r5.m_2.a(this, new v5.c_2() {
               @Override
               public void a(v5.b_2 status) {
               }
            });
            ArrayList<String> deviceIds = new ArrayList<>();
            r5.m_2.b(new r5.o_2(-1, -1, null, deviceIds));
            this.adContainer = (FrameLayout)this.findViewById(R.id.ad_view_container);
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = (float)this.adContainer.getWidth();
            if (adWidthPixels == 0.0F) {
               adWidthPixels = (float)outMetrics.widthPixels;
            }

            int adWidth = (int)(adWidthPixels / density);
            r5.f_2 adSize = r5.f_2.a(this, adWidth);
            this.loadBannerAd(adSize);
         } else {
            // Without ads the container's height is set to 0 so it takes no space.
            this.adContainer = (FrameLayout)this.findViewById(R.id.ad_view_container);
            this.adContainer.getLayoutParams().height = 0;
         }
      } catch (Exception e) {
      }

      this.requiredText = (TextView)this.findViewById(R.id.statusGallery10);
      this.loader.useCustomAudio = false;
      // Music is picked in ActMusic; its result arrives as request 101.
      this.findViewById(R.id.addMusic).setOnClickListener(v -> this.startActivityForResult(new Intent(this, ActMusic.class), 101));
      View saveButton = this.findViewById(R.id.statusGallery5);
      saveButton.setOnClickListener(v -> {
         // Checks every slot; any "" makes the save fail with a Toast and records the first empty
         // slot in firstEmptyIndex.
         Boolean allFilled = true;

         for(int i = 0; i < croppedPaths.size(); ++i) {
            if (croppedPaths.get(i) == "") {
               if (this.firstEmptyIndex == null) {
                  this.firstEmptyIndex = i;
               }

               allFilled = false;
            }
         }

         if (allFilled) {
            this.qualityDialogBuilder = new AlertDialog.Builder(this);
            this.qualityDialogBuilder.setTitle("Save video quality");
            String[] qualityOptions = new String[]{"HIGH", "MEDIUM", "LOW"};
            // The dialog always opens with HIGH checked, and each choice writes its position
            // straight into qualityIndex.
            this.qualityDialogBuilder.setSingleChoiceItems(qualityOptions, 0, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int which) {
                  switch(which) {
                  case 0:
                     qualityIndex = 0;
                     break;
                  case 1:
                     qualityIndex = 1;
                     break;
                  case 2:
                     qualityIndex = 2;
                  }

               }
            });
            this.qualityDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int which) {
                  // Builds the full ffmpeg argument list in this order: image inputs, template
                  // inputs, the optional music input, the "a", "b", "c" and "d" arrays, the
                  // quality flags, and then the output path.
                  int quality = qualityIndex;
                  StorageDirs.createDir(StorageDirs.outputDir.getAbsolutePath());
                  // The name carries a yyyy_MMM_dd_HH_mm_ss stamp with English month
                  // abbreviations, so each save made in a different second gets its own file.
                  File outputFile = new File(StorageDirs.outputDir.getAbsolutePath(), "BirthdayMagic_" + (new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH)).format(new Date()) + ".mp4");
                  outputPath = outputFile.getAbsolutePath();
                  ArrayList<String> commands = new ArrayList<>();
                  // The list starts with "ffmpeg" as its first argument.
                  commands.add("ffmpeg");

                  try {
                     // For each entry in "images" it adds the prefix arguments, that slot's path
                     // and then the postfix arguments; entry i is paired with selectedPaths slot
                     // i, so "images" must not have more entries than there are slots.
                     JSONArray arrImages = configJson.getJSONArray("images");
                     for(int index = 0; index < arrImages.length(); ++index) {
                        JSONObject image = arrImages.getJSONObject(index);
                        JSONArray arrPrefix = image.getJSONArray("prefix");
                        if (arrPrefix.length() > 0) {
                           for(int k = 0; k < arrPrefix.length(); ++k) {
                              commands.add(arrPrefix.getString(k));
                           }
                        }

                        commands.add(ActSavedStatus.selectedPaths.get(index));
                        JSONArray arrPostfix = image.getJSONArray("postfix");
                        if (arrPostfix.length() > 0) {
                           for(int k = 0; k < arrPostfix.length(); ++k) {
                              commands.add(arrPostfix.getString(k));
                           }
                        }
                     }

                     // Template files are resolved against loader.folderPath plus each entry's
                     // "name", with the same prefix and postfix handling as the images.
                     JSONArray initialInputs = configJson.getJSONArray("initial_inputs");
                     for(int index = 0; index < initialInputs.length(); ++index) {
                        JSONObject input = initialInputs.getJSONObject(index);
                        JSONArray arrPrefix = input.getJSONArray("prefix");
                        if (arrPrefix.length() > 0) {
                           for(int k = 0; k < arrPrefix.length(); ++k) {
                              commands.add(arrPrefix.getString(k));
                           }
                        }

                        String folder = "" + loader.folderPath;
                        commands.add(folder + File.separator + input.getString("name"));
                        JSONArray arrPostfix = input.getJSONArray("postfix");
                        if (arrPostfix.length() > 0) {
                           for(int k = 0; k < arrPostfix.length(); ++k) {
                              commands.add(arrPostfix.getString(k));
                           }
                        }
                     }

                     // The music file is added as the last input, after every image and template
                     // input.
                     if (loader.useCustomAudio) {
                        commands.add("-i");
                        commands.add(tempAudioFile.getAbsolutePath());
                     }

                     // The "a" and "b" entries are passed through expandPlaceholders unchanged in
                     // order.
                     JSONArray arrA = configJson.getJSONArray("a");
                     if (arrA.length() > 0) {
                        for(int index = 0; index < arrA.length(); ++index) {
                           commands.add(expandPlaceholders(arrA.getString(index)));
                        }
                     }

                     JSONArray arrB = configJson.getJSONArray("b");
                     if (arrB.length() > 0) {
                        for(int index = 0; index < arrB.length(); ++index) {
                           commands.add(expandPlaceholders(arrB.getString(index)));
                        }
                     }

                     // With custom audio, every entry has each occurrence of entry 3's text
                     // replaced by entry 4's text; the index then skips from 3 to 5. Entries 3 and
                     // 4 must exist, because getString throws otherwise and the catch below drops
                     // the whole export.
                     JSONArray arrC = configJson.getJSONArray("c");
                     if (arrC.length() > 0) {
                        for(int index = 0; index < arrC.length(); ++index) {
                           if (loader.useCustomAudio) {
                              commands.add(expandPlaceholders(arrC.getString(index).replace(arrC.getString(3), arrC.getString(4))));
                           } else {
                              commands.add(expandPlaceholders(arrC.getString(index)));
                           }

                           // entry 4 is not passed on; it only serves as the replacement for entry 3
                           if (index == 3) {
                              ++index;
                           }
                        }
                     }

                     JSONArray arrD = configJson.getJSONArray("d");
                     if (arrD.length() > 0) {
                        for(int index = 0; index < arrD.length(); ++index) {
                           commands.add(expandPlaceholders(arrD.getString(index)));
                           // The video length is re-read from entry 1 of "d" on every pass. The
                           // array needs at least two entries. The value later sizes the audio
                           // loop in onActivityResult.
                           videoSeconds = Integer.valueOf(expandPlaceholders(arrD.getString(1)));
                        }
                     }

                     // LOW (2) adds no -crf, so it falls through to the flags below.
                     if (quality == 0) {
                        commands.add("-crf");
                        commands.add("12");
                     } else if (quality == 1) {
                        commands.add("-crf");
                        commands.add("18");
                     }

                     // -flags +global_header is added, and the output path comes last.
                     commands.add("-flags");
                     commands.add("+global_header");
                     commands.add(outputPath);
                     // The arguments are joined with ", ", those separators become spaces, "; " is
                     // tightened to ";", and the result is split on spaces. So ["-i","x.png"]
                     // comes out as ["-i","x.png"], while an entry holding a space is split into
                     // several arguments and an entry holding "a; b" stays one argument, "a;b".
                     String commandString = TextUtils.join(", ", (String[])commands.toArray(new String[0]));
                     String joined = commandString.replace(", ", " ").replace("; ", ";");
                     String[] commandArray = joined.split(" ");
                     // Progress and completion go to an ExportSubscriber made with this activity;
                     // the loading dialog is shown right after the command starts.
                     RxFFmpegInvoke.getInstance().runCommandRxJava(commandArray).b(new ExportSubscriber(ActSavedStatus.this));
                     showLoadingAd();
                  } catch (Throwable e) {
                  }

                  // Runs whether or not the export started, so the quality dialog closes either
                  // way.
                  qualityDialog.cancel();
               }
            });
            this.qualityDialog = this.qualityDialogBuilder.create();
            // The dialog can be dismissed by tapping outside or by back, in which case nothing is
            // exported.
            this.qualityDialog.setCanceledOnTouchOutside(true);
            this.qualityDialog.setCancelable(true);
            this.qualityDialog.show();
         } else {
            Toast.makeText(this.getApplicationContext(), "Please select all image first!", Toast.LENGTH_LONG).show();
         }

      });

      try {
         // Copies the bundled sound_use resource to temp.mp3 in the sound dir and makes it
         // loader.audioItem, with useCustomAudio false so the export adds no music input.
         StorageDirs.getSoundDir(this).mkdirs();
         File soundDir = StorageDirs.getSoundDir(this);
         File destinationFile = new File(soundDir, "temp.mp3");
         this.tempAudioFile = destinationFile;
         if (destinationFile.exists()) {
            StorageDirs.deleteFile(destinationFile);
         }

         InputStream inputStream = this.getResources().openRawResource(R.raw.sound_use);
         FileOutputStream out = new FileOutputStream(destinationFile);
         byte[] buffer = new byte[1024];

         // Copies in 1024-byte chunks; read returns -1 at the end of the stream, and only then is
         // the AudioItem built and stored. An exception leaves the earlier loader.audioItem in
         // place.
         while(true) {
            int bytesRead = inputStream.read(buffer);
            if (bytesRead <= 0) {
               AudioItem audioItem = new AudioItem();
               audioItem.filePath = destinationFile.getAbsolutePath();
               this.loader.useCustomAudio = false;
               this.loader.audioItem = audioItem;
               break;
            }

            out.write(buffer, 0, bytesRead);
         }

         inputStream.close();
         out.close();
      } catch (Exception e) {
      }

      // Non-cancelable progress dialog with a "0%" label and the saved_loader animation;
      // showLoadingAd starts the animation and shows it.
      this.loadingDialog = new Dialog(this, com.airbnb.lottie.R.style.Theme_AppCompat_Dialog_Alert);
      this.loadingDialog.setContentView(R.layout.frag_save_net);
      this.loadingDialog.setCancelable(false);
      this.progressText = (TextView)this.loadingDialog.findViewById(R.id.dwnValue);
      this.progressText.setText("0%");
      loaderAnimation = (LottieAnimationView)this.loadingDialog.findViewById(R.id.storeAnimation);
      loaderAnimation.setAnimation(R.raw.saved_loader);
      loaderAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      loaderAnimation.setVisibility(View.VISIBLE);
      (new SavedStatusLoader()).execute(new Void[0]);
      // The background task started just above looks up statusGallery12 itself in onPostExecute,
      // so it does not depend on the views found from here on.
      this.countText = (TextView)this.findViewById(R.id.statusGallery22);
      this.expandIcon = (ExpandIconView)this.findViewById(R.id.statusGallery21);
      this.imageRecycler = (RecyclerView)this.findViewById(R.id.statusGallery16);
      this.thumbRecycler = (RecyclerView)this.findViewById(R.id.statusGallery17);
      this.videoRecycler = (EmptyRecyclerView)this.findViewById(R.id.statusGallery23);
      this.slidingPanel = (VerticalSlidingPanel)this.findViewById(R.id.statusGallery8);
      this.slidingPanel.setEnableDragViewTouchEvents(true);
      this.slidingPanel.setDragView(this.findViewById(R.id.statusGallery19));
      this.slidingPanel.setPanelSlideListener(this);
      this.bottomBar = this.findViewById(R.id.statusGallery15);
      this.actionButton = (Button)this.findViewById(R.id.statusGallery20);
      this.previewButtonImage = (ImageView)this.findViewById(R.id.statusGallery3);
      // Three lists: picked images in a vertical list, thumbnails in a 3-column grid, and saved
      // videos in a 4-column grid that shows statusGallery24 when it is empty.
      this.imageAdapter = new ImageAdapter(this);
      this.thumbAdapter = new ThumbAdapter(this);
      this.videoAdapter = new SavedVideoAdapter(this);
      RecyclerView recycler = this.imageRecycler;
      recycler.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
      RecyclerAnimations.useDefaultItemAnimator(this.imageRecycler);
      this.imageRecycler.setAdapter(this.imageAdapter);
      recycler = this.thumbRecycler;
      Context thumbContext = this.getApplicationContext();
      recycler.setLayoutManager(new GridLayoutManager(thumbContext, 3));
      RecyclerAnimations.useDefaultItemAnimator(this.thumbRecycler);
      this.thumbRecycler.setAdapter(this.thumbAdapter);
      EmptyRecyclerView emptyRecycler = this.videoRecycler;
      Context videoContext = this.getApplicationContext();
      emptyRecycler.setLayoutManager(new GridLayoutManager(videoContext, 4));
      this.videoRecycler.setItemAnimator(new DefaultItemAnimator());
      this.videoRecycler.setAdapter(this.videoAdapter);
      this.videoRecycler.setEmptyView(this.findViewById(R.id.statusGallery24));
      // Shows how many images the loader already holds, for example a count kept from before this
      // screen opened.
      this.countText.setText(String.valueOf(this.loader.imageList.size()));
      this.actionButton.setOnClickListener(new ClearClickListener());
      this.imageAdapter.callback = new ImageClickCallback();
      this.thumbAdapter.callback = new ThumbClickCallback();
      this.videoAdapter.callback = new VideoAdapterCallback();
      this.previewButtonImage.setOnClickListener(new BackClickListener());
   }

   @Override
   public void onPanelAnchored(View panel) {
   }

   @Override
   public void onPanelCollapsed(View panel) {
      View bar = this.bottomBar;
      if (bar != null) {
         bar.setVisibility(View.VISIBLE);
      }

      SavedVideoAdapter adapter = this.videoAdapter;
      adapter.expanded = false;
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onPanelExpanded(View panel) {
      View bar = this.bottomBar;
      if (bar != null) {
         bar.setVisibility(View.GONE);
      }

      SavedVideoAdapter adapter = this.videoAdapter;
      adapter.expanded = true;
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onPanelShown(View panel) {
   }

   @Override
   public void onPause() {
      try {
         if (this.bannerAdView != null) {
            this.bannerAdView.b();
         }
      } catch (Exception e) {
      }

      super.onPause();
      this.pendingRefresh = true;
   }

   @Override
   public void onResume() {
      super.onResume();
      if (this.pendingRefresh) {
         this.pendingRefresh = false;
         this.countText.setText(String.valueOf(this.loader.imageList.size()));
         this.thumbAdapter.notifyDataSetChanged();
         this.videoAdapter.notifyDataSetChanged();
      }

      try {
         if (this.bannerAdView != null) {
            this.bannerAdView.c();
         }
      } catch (Exception e) {
      }

   }

   /**
    * Turns the template's tokens into ffmpeg words, for example "{system}" into "-filter_complex"
    * and "[0:v]{pythonz}" into "[0:v]zoom". Several tokens map to the same word, and no
    * replacement produces another token, so the order of the chain does not change the result.
    */
   public String expandPlaceholders(String s) {
      return s.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
   }

   @Override
   public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
      return super.onCreateView(parent, name, context, attrs);
   }

   @Override
   public View onCreateView(String name, Context context, AttributeSet attrs) {
      return super.onCreateView(name, context, attrs);
   }

   @Override
   public void onDestroy() {
      try {
         if (this.bannerAdView != null) {
            this.bannerAdView.a();
         }

         if (this.currentNativeAd != null) {
            this.currentNativeAd.a();
         }
      } catch (Exception e) {
      }

      super.onDestroy();
   }

   /**
    * The dialog is shown before any ads are requested. With ads enabled, the native ad is loaded
    * into the dialog's placeholder, and c_2.d is called with the ads_interstial unit and a
    * SavedStatusRewardLoader.
    */
   public void showLoadingAd() {
      loaderAnimation.playAnimation();
      // Loops the animation until the dialog goes away.
      loaderAnimation.setRepeatCount(LottieDrawable.INFINITE);
      this.loadingDialog.show();

      try {
         if (FirstLoaders.shouldShowAds(this.getApplicationContext())) {
            r5.m_2.a(this, new SavedStatusAdListener(this));
            this.loadNativeAd(this.loadingDialog);
            a_2.a_3 requestBuilder = new a_2.a_3();
            a_2 request = new a_2(requestBuilder);
            c_2.d(this, this.getResources().getString(R.string.ads_interstial), request, new SavedStatusRewardLoader(this));
         }
      } catch (Exception e) {
      }

   }

   /**
    * A tap in the image list only redraws the thumbnails.
    */
   public class ImageClickCallback implements ItemCallback<Object> {
      @Override
      public void onItemAction(View view, Object data) {
         thumbAdapter.notifyDataSetChanged();
      }
   }

   public class BackClickListener implements View.OnClickListener {
      @Override
      public void onClick(View view) {
         onBackPressed();
      }
   }

   /**
    * An action in the video list updates the count text and redraws the thumbnails.
    */
   public class VideoAdapterCallback implements ItemCallback<Object> {
      @Override
      public void onItemAction(View view, Object data) {
         countText.setText(String.valueOf(loader.imageList.size()));
         thumbAdapter.notifyDataSetChanged();
      }
   }

   /**
    * When images exist and the screen was not opened from preview, takes the first image, clears
    * everything and opens the cropper for it. The item is read before clearAll, so its URL is
    * still available after the list is emptied.
    */
   public class ThumbClickCallback implements ItemCallback<Object> {
      @Override
      public void onItemAction(View view, Object data) {
         if (loader.imageList.size() > 0) {
            if (!fromPreview) {
               ArrayList<ImageItem> images = loader.imageList;
               ImageItem imageItem = images.size() <= 0 ? new ImageItem() : images.get(0);
               clearAll();
               Uri imageUri = Uri.parse(imageItem.imageUrl);
               if (imageUri != null) {
                  cropImage(imageUri);
               } else {
                  Toast.makeText(ActSavedStatus.this, "can not retrieve selected image", Toast.LENGTH_LONG).show();
               }
            }
         }
      }
   }

   /**
    * Loads the template config off the main thread and then sizes the slot lists and builds the
    * slot adapter on the main thread.
    */
   public class SavedStatusLoader extends AsyncTask<Void, Void, Void> {
      @Override
      protected void onPreExecute() {
         super.onPreExecute();
      }

      @Override
      protected Void doInBackground(Void... voids) {
         try {
            // A read or parse failure leaves configJson as it was, null on a first run, and the
            // next block's exception is caught as well.
            String jsonText = FileUtils.read(loader.folderPath + "/system_log.json");
            configJson = new JSONObject(jsonText);
         } catch (Throwable e) {
         }

         try {
            JSONArray arrD = configJson.getJSONArray("d");
            if (arrD.length() > 0) {
               // The video length is preloaded from entry 1 of "d" so audio picked before saving is
               // looped long enough.
               videoSeconds = Integer.valueOf(expandPlaceholders(arrD.getString(1)));
            }
         } catch (Exception e) {
         }

         // "" slots are seeded up to one per required image; slots kept from before (a recreated
         // screen) stay. The next two lists in onPostExecute are then made the same length.
         for(int i = selectedPaths.size(); i < loader.imageCount; ++i) {
            selectedPaths.add("");
         }

         return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
         int i;
         for(i = requiredImages.size(); i < selectedPaths.size(); ++i) {
            requiredImages.add("");
         }

         ActSavedStatus activity = ActSavedStatus.this;
         activity.selectedRecycler = (RecyclerView)activity.findViewById(R.id.statusGallery12);
         LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
         activity.selectedRecycler.setLayoutManager(manager);
         // The adapter starts on requiredImages; the first crop result swaps it to croppedPaths.
         selectedAdapter = new SelectedImageAdapter(activity, requiredImages);
         activity.selectedRecycler.setAdapter(selectedAdapter);
         activity.requiredText.setText("This requires " + requiredImages.size() + " images");

         for(i = croppedPaths.size(); i < selectedPaths.size(); ++i) {
            croppedPaths.add("");
         }
      }
   }

   /**
    * The clear button removes every loaded image through clearAll.
    */
   public class ClearClickListener implements View.OnClickListener {
      @Override
      public void onClick(View view) {
         clearAll();
      }
   }

}
