/*
 * Robolectric tests that walk the themes flow against a local feed server, which is started on a
 * free port before each test and stopped after it. The server's address goes into the
 * feed.base.url system property, and storage permissions are granted so the screens can read and
 * write files. openThemes and openTheme go from the home screen to the theme grid and then to a
 * theme's screen, following each started intent through next. waitFor polls a condition and idles
 * the main looper so that callbacks posted by background work can run. Some tests stop the server
 * partway through to check the offline and failed-download handling.
 */
package com.evbetix.video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.maker.Activity.ActOption;
import com.bumptech.glide.request.Request;
import com.cyvozo.maker.FirstLoaders;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import feedserver.FeedServer;
import json.JsonFetcher;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Magic video: the themes feed, the theme grid and the theme's screen up to photo picking. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    FeedServer server;

    @Before
    public void startFeed() throws Exception {
        // Port 0 lets the OS pick any free port, so the URL below must read the bound port back
        // through port().
        server = FeedServer.start(0);
        System.setProperty("feed.base.url", "http://localhost:" + server.port() + "/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopFeed() {
        server.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 seconds in all), idling the main looper after
     * each sleep so posted callbacks run; the final assertTrue fails the test if the condition
     * never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Takes the next intent that from recorded as started, checks that it targets type, and builds
     * that activity from the intent so its extras reach the new screen; if no activity was
     * started, the null intent fails the test.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home -> Magic Video; the grid is shown with the themes numbered 1..n. */
    static ActThemes openThemes() throws InterruptedException {
        ActOption home = Robolectric.buildActivity(ActOption.class).setup().get();
        home.findViewById(R.id.birth_magic_video).performClick();
        ActThemes themes = next(home, ActThemes.class);
        ScrollableGridView grid = themes.findViewById(R.id.storeGv2);
        // The grid fills asynchronously, so this waits until the adapter is set and both cells of
        // the two-theme feed exist.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        return themes;
    }

    /** Taps the grid cell of the named theme and returns its screen. */
    static ActStatusDwn openTheme(ActThemes themes, String name) {
        ScrollableGridView grid = themes.findViewById(R.id.storeGv2);
        // The cell index is the name's position in ThemeData.filterNames, so the name must be in
        // that list; -1 makes getChildAt return null and the click fail.
        int i = data.ThemeData.filterNames.indexOf(name);
        grid.getChildAt(i).findViewById(R.id.imgAlbums).performClick();
        ActStatusDwn screen = next(themes, ActStatusDwn.class);
        // Confirms that the screen that opened belongs to the tapped theme.
        assertEquals(name, ((TextView) screen.findViewById(R.id.statusDwnName)).getText().toString());
        return screen;
    }

    @Test
    public void themeToPhotoPicking() throws Exception {
        ActThemes themes = openThemes();
        ScrollableGridView grid = themes.findViewById(R.id.storeGv2);
        for (int i = 0; i < 2; i++) {
            // Cells are labelled from 1, so cell 0 reads "1" and cell 1 reads "2".
            assertEquals(String.valueOf(i + 1), ((TextView) grid.getChildAt(i).findViewById(R.id.txtAlbums)).getText().toString());
            ImageView thumb = grid.getChildAt(i).findViewById(R.id.imgAlbums);
            // Glide keeps the view's request in this tag; complete means the thumbnail was shown.
            waitFor(() -> ((Request) thumb.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
        }
        ActStatusDwn screen = openTheme(themes, "Starlight");

        screen.findViewById(R.id.statusDwnInfo).performClick();
        screen.statusInfoDialog.findViewById(R.id.statusInfoCopyright).performClick();
        screen.statusInfoDialog.findViewById(R.id.statusInfoEmail).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Music Name : Sine 660 Hz : Copyright", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        screen.findViewById(R.id.statusDwnUse).performClick();
        // Use finishes asynchronously, so this waits for an intent; peek leaves it in place for
        // next to take.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ActSavedStatus picking = next(screen, ActSavedStatus.class);
        TextView required = picking.findViewById(R.id.statusGallery10);
        // The label is filled in later, so this waits for its prefix before checking the exact
        // image count.
        waitFor(() -> required.getText().toString().startsWith("This requires"));
        assertEquals("This requires 3 images", required.getText().toString());
        // The template's system_log.json must now exist in the app's working folder.
        assertTrue(new File(FirstLoaders.instance.folderPath, "system_log.json").isFile());
    }

    @Test
    public void offlineShowsDataConnectionToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when the activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ActThemes.class).setup();
        assertEquals("Please Check Your Data Connection !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadAllowsRetry() throws Exception {
        ActStatusDwn screen = openTheme(openThemes(), "Sunrise");
        // Stopping the server before Use makes the theme download fail.
        server.stop();
        screen.findViewById(R.id.statusDwnUse).performClick();
        // Waits until the static clickAllowed flag is true again, so the Use button can be tapped
        // once more.
        waitFor(() -> ActStatusDwn.clickAllowed);
        assertEquals("Please Check Your Data Connection !!!", ShadowToast.getTextOfLatestToast());
        // A failed download must not open the photo-picking screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void fetcherReturnsNullWithoutFeed() {
        // A path the feed doesn't hold gets a 404 from FeedServer and yields null; with the server
        // stopped, the themes URL also yields null.
        assertNull(new JsonFetcher().fetchJson("Happy_Birthday_Magic/missing.json"));
        server.stop();
        assertNull(new JsonFetcher().fetchJson(ActThemes.jsonUrl));
    }
}
