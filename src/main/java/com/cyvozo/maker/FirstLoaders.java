package com.cyvozo.maker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import model.AudioItem;
import model.ImageItem;
import storage.StorageDirs;
import util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/** The app's shared state: the theme being made, the device's pictures by album and the picks. */
public class FirstLoaders {
    public static FirstLoaders instance = new FirstLoaders();
    public static String savedFolder;
    public static boolean exitRequested;
    public static boolean exporting;
    public static Boolean fromCreation = false;

    public String themeZipUrl, songName, zipSize, description, albumName, uploader, themeName, artist, credit;
    public Integer photoCount;
    public File storageRoot;
    public String folderPath;
    public int imageCount;
    public int videoWidth, videoHeight;
    /** The device's pictures by album folder. */
    public TreeMap<String, ArrayList<ImageItem>> items = new TreeMap<>();
    /** The album whose pictures are shown, or null. */
    public String currentItem;
    /** The picks, in order. */
    public ArrayList<ImageItem> imageList = new ArrayList<>();
    /** How often each picture is among the picks. */
    public HashMap<String, Integer> selectedItems = new HashMap<>();
    public AudioItem audioItem;
    public boolean useCustomAudio;

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean shouldShowAds(Context context) {
        return isOnline(context);
    }

    /** The screens' resume hook; nothing is kept to renew. */
    public static void onAppResume() {
    }

    /** Reads the device's pictures anew, once storage may be used. */
    public void prepareMedia() {
        StorageDirs.init();
        items.clear();
        refresh();
    }

    /** Adds the pictures on external storage to their albums. */
    public void refresh() {
        for (File f : FileUtils.list(Environment.getExternalStorageDirectory(), "(?i).+\\.(jpe?g|png)")) {
            ArrayList<ImageItem> album = items.get(f.getParent());
            if (album == null) {
                items.put(f.getParent(), album = new ArrayList<>());
            }
            ImageItem item = new ImageItem();
            item.imageUrl = f.getAbsolutePath();
            album.add(item);
        }
    }

    public void setCurrentItem(String album) {
        currentItem = album;
    }

    public void addImage(ImageItem item) {
        imageList.add(item);
        Integer n = selectedItems.get(item.imageUrl);
        selectedItems.put(item.imageUrl, n == null ? 1 : n + 1);
    }

    public void removeImage(int i) {
        String path = imageList.remove(i).imageUrl;
        Integer n = selectedItems.get(path);
        if (n != null && n > 1) {
            selectedItems.put(path, n - 1);
        } else {
            selectedItems.remove(path);
        }
    }

    public void clearSelection() {
        imageList.clear();
        selectedItems.clear();
    }

    /** A new creation starts with no picks and the theme's own song. */
    public void resetSelection() {
        clearSelection();
        audioItem = null;
        useCustomAudio = false;
    }
}
