/*
 * Builds one grid cell per image path, loading each thumbnail with Glide and labelling it with its
 * 1-based position. The constructor starts an interstitial load, and InterstitialLoadCallback
 * stores the result in the interstitialAd field. A thumbnail tap copies that position's ThemeData
 * entries into the shared FirstLoaders instance, then opens ActStatusDwn. The tap shows the
 * interstitial only if one is loaded at that moment.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbetix.video.activity.ActStatusDwn;
import com.evbetix.video.activity.ActThemes;
import com.cyvozo.maker.FirstLoaders;
import com.bumptech.glide.Glide;
import com.maxmedia.birthday.photo.effect.video.maker.with.music.R;

import data.ThemeData;
import storage.StorageDirs;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid adapter for album thumbnails. Tapping a thumbnail copies that position's entries from the
 * ThemeData lists into FirstLoaders and opens ActStatusDwn.
 */
public class AlbumAdapter extends BaseAdapter {
    /**
     * Rewritten from StorageDirs.albumDir on every getView, so a tap publishes the latest album
     * path to FirstLoaders.savedFolder.
     */
    public String folderPath;
    public Activity activity;
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Set only on a tap and then used as the index into every ThemeData list.
     */
    public int selectedPosition;
    /**
     * Holds only the most recently inflated cell's image. Each click listener still gets its own
     * position from the final getView parameter.
     */
    public ImageView albumImage;

    public FirstLoaders loader;

    /**
     * layoutId is not used; every cell is inflated from R.layout.views_themes.
     */
    public AlbumAdapter(Activity activity, int layoutId, ArrayList<String> paths) {
        this.activity = activity;
        this.imagePaths = paths;
        loader = FirstLoaders.instance;
        try {
            // With a non-empty list, hides the ActThemes loader view. The cast needs the activity
            // to be an ActThemes; otherwise the empty catch swallows the exception and the ad
            // setup below is skipped.
            if (this.imagePaths.size() > 0) {
                for (int i = 0; i < this.imagePaths.size(); i++) {
                    ((ActThemes) this.activity).loaderView.setVisibility(View.GONE);
                }
            }
            if (FirstLoaders.shouldShowAds(this.activity)) {
                r5.m_2.a(this.activity, new v5.c_2() {
                    @Override // v5.c_2
                    public void a(v5.b_2 initializationStatus) {
                    }
                });
                // Requests an interstitial for the ads_interstial unit. The ad reaches
                // interstitialAd only later, through InterstitialLoadCallback.b.
                s5.c_2.d(this.activity, this.activity.getResources().getString(R.string.ads_interstial), new s5.a_2(new s5.a_2.a_3()), new InterstitialLoadCallback(this));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call and ignores convertView, which is why the ViewHolder
        // lint warning is suppressed.
        View grid = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.views_themes, parent, false);
        this.albumImage = (ImageView) grid.findViewById(R.id.imgAlbums);
        ((TextView) grid.findViewById(R.id.txtAlbums)).setText(String.valueOf(position + 1));
        Glide.with(this.activity.getApplicationContext()).load(this.imagePaths.get(position)).placeholder(R.drawable.birth_rear).into(this.albumImage);
        // Creates the album directory if it is missing, so the path given to FirstLoaders exists
        // before a tap.
        AlbumAdapter.this.folderPath = StorageDirs.albumDir.getAbsolutePath().toString();
        File folder = new File(AlbumAdapter.this.folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        AlbumAdapter.this.albumImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // position indexes every ThemeData list below. Each list must hold at least
                // position + 1 entries, or get throws IndexOutOfBoundsException.
                AlbumAdapter.this.selectedPosition = position;
                FirstLoaders.savedFolder = AlbumAdapter.this.folderPath;
                loader.storageRoot = StorageDirs.rootDir;
                loader.themeZipUrl = ThemeData.filterZips.get(AlbumAdapter.this.selectedPosition);
                loader.songName = ThemeData.songs.get(AlbumAdapter.this.selectedPosition);
                // The photo count is stored as text, so a non-numeric entry throws
                // NumberFormatException here. For example, "5" gives 5.
                loader.photoCount = Integer.valueOf(ThemeData.photoNumbers.get(AlbumAdapter.this.selectedPosition));
                loader.zipSize = ThemeData.sizes.get(AlbumAdapter.this.selectedPosition);
                loader.description = ThemeData.descriptions.get(AlbumAdapter.this.selectedPosition);
                loader.albumName = ThemeData.albums.get(AlbumAdapter.this.selectedPosition);
                loader.uploader = ThemeData.uploaders.get(AlbumAdapter.this.selectedPosition);
                loader.themeName = ThemeData.filterNames.get(AlbumAdapter.this.selectedPosition);
                loader.artist = ThemeData.artists.get(AlbumAdapter.this.selectedPosition);
                loader.credit = ThemeData.credits.get(AlbumAdapter.this.selectedPosition);
                ActStatusDwn.clickAllowed = true;
                Intent intent = new Intent(AlbumAdapter.this.activity, ActStatusDwn.class);
                AlbumAdapter.this.activity.startActivity(intent);
                // Shown after startActivity, and only if loaded. The load and close callbacks set
                // the field back to null.
                if (AlbumAdapter.this.interstitialAd != null) {
                    AlbumAdapter.this.interstitialAd.c(AlbumAdapter.this.activity);
                }
            }
        });
        return grid;
    }

    /**
     * Null until a load succeeds. Reset to null by a load failure, and by
     * InterstitialCloseCallback after a or b.
     */
    public s5.c_2 interstitialAd;
}
