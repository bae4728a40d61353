/*
 * Checks where ads appear on several screens under Robolectric, online and offline. Each test
 * first starts a FeedServer on a port it picks and sets the feed.base.url system property to that
 * server's address, then stops the server afterwards. The open helper builds and resumes a screen,
 * then drains the main looper so that work the screen posted, such as ad load callbacks, has run
 * before the assertions. Online tests check three things: the native ad on the home screen, the
 * banners on three screens and the interstitial shown when a theme is tapped. offline() removes
 * the active network so that the ad areas collapse instead.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvozo.maker.Activity.ActLastSHare;
import com.cyvozo.maker.Activity.ActOption;
import com.evbetix.video.activity.ActSavedStatus;
import com.evbetix.video.activity.ActStatusDwn;
import com.evbetix.video.activity.ActThemes;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The Robolectric application, used by the helpers to grant permissions, build intents and
     * look up the connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        // Storage permissions are granted before any screen is built, so the screens opened below
        // start with storage access already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Port 0 is passed, and the port actually used is read back through port() when the URL is
        // built on the next line.
        server = FeedServer.start(0);
        // This is set after start() so that the URL carries the real port. Tests open their
        // screens only after setUp, so they see this value.
        System.setProperty("feed.base.url", "http://localhost:" + server.port() + "/");
    }

    @After
    public void tearDown() {
        // The server is stopped after each test so that the next setUp can start a fresh one. The
        // property stays set, but the next setUp overwrites it.
        server.stop();
    }

    private <T extends Activity> T open(Class<T> cls) {
        // Every screen gets the same extra: a path to v.mp4 in the cache directory, passed as
        // EXTRA_TEXT.
        Intent intent = new Intent(app, cls).putExtra(Intent.EXTRA_TEXT, app.getCacheDir() + "/v.mp4");
        // setup() runs create, start and resume, and idle() then runs whatever those steps posted
        // to the main looper.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void homeShowsBoundNativeAdOnline() {
        // fl_adplaceholder holds the native ad layout. A shown, non-empty headline proves that an
        // ad was bound once the looper had drained.
        ViewGroup holder = open(ActOption.class).findViewById(R.id.fl_adplaceholder);
        TextView headline = holder.findViewById(R.id.ad_headline);
        assertTrue(headline.isShown());
        assertFalse(headline.getText().toString().isEmpty());
        // The ad has no price: its slot is hidden but kept.
        assertEquals(View.INVISIBLE, holder.findViewById(R.id.ad_price).getVisibility());
    }

    @Test
    public void nativeAdArrivingAfterFinishIsNotShown() {
        // Only create() runs here, not resume. The screen is finished before the looper drains, so
        // an ad result delivered afterwards must not add ad views; the null headline proves that
        // none were added.
        ActOption activity = Robolectric.buildActivity(ActOption.class).create().get();
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.ad_headline));
    }

    @Test
    public void screensAttachBannerOnline() {
        // All three screens use the same ad_view_container id. Each must end with exactly one
        // child, the banner, laid out with a positive height. The class name is passed as the
        // assertion message so that a failure names the screen.
        for (Class<? extends Activity> cls : new Class[] {ActSavedStatus.class, ActLastSHare.class, ActThemes.class}) {
            ViewGroup container = open(cls).findViewById(R.id.ad_view_container);
            assertEquals(cls.getName(), 1, container.getChildCount());
            assertTrue(cls.getName(), container.getChildAt(0).getHeight() > 0);
        }
    }

    @Test
    public void offlineCollapsesAdAreas() {
        // The network is cleared before any screen opens, so each screen starts without a
        // connection.
        offline();
        // Offline, both the home screen's slashAdsView and each screen's container are collapsed
        // through a layout height of 0.
        assertEquals(0, open(ActOption.class).findViewById(R.id.slashAdsView).getLayoutParams().height);
        for (Class<? extends Activity> cls : new Class[] {ActSavedStatus.class, ActLastSHare.class, ActThemes.class}) {
            View container = open(cls).findViewById(R.id.ad_view_container);
            assertEquals(cls.getName(), 0, container.getLayoutParams().height);
        }
    }

    @Test
    public void tappingThemeShowsInterstitialOnce() throws Exception {
        ActThemes activity = open(ActThemes.class);
        GridView grid = activity.findViewById(R.id.storeGv2);
        // The theme grid fills asynchronously, so this polls: sleep 50 ms, then drain the looper.
        // It tries at most 100 times, about 5 s, until an adapter exists and has at least one
        // child.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlbumAdapter adapter = (AlbumAdapter) grid.getAdapter();
        // The adapter must already hold a loaded interstitial, otherwise the tap below would show
        // no ad dialog.
        assertNotNull(adapter.interstitialAd);
        grid.getChildAt(0).findViewById(R.id.imgAlbums).performClick();
        // A single tap does two things: it starts ActStatusDwn and it shows the interstitial as a
        // dialog.
        assertEquals(ActStatusDwn.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Once dismissed, the adapter drops its ad. The second tap below therefore shows no new
        // dialog, and the count of shown dialogs stays at 1.
        assertNull(adapter.interstitialAd);
        grid.getChildAt(0).findViewById(R.id.imgAlbums).performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
