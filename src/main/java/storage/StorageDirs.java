package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders: the theme and video folders on external storage and the work folders in the
 * app's own storage, made when asked for.
 */
public class StorageDirs {
    public static String folderName = "MaxBirthVids1";
    public static File rootDir;
    public static File albumDir;
    public static File outputDir;
    public static File tempZipFile;

    static {
        init();
    }

    /** Points the external folders at the current external storage. */
    public static void init() {
        rootDir = new File(Environment.getExternalStorageDirectory(), folderName);
        albumDir = new File(rootDir, ".albums");
        outputDir = new File(rootDir, "Videos");
    }

    public static File getAppDir(Context context) {
        return context.getFilesDir();
    }

    public static File getTempDir(Context context) {
        return make(new File(getAppDir(context), ".temp"));
    }

    public static File getAudioDir(Context context) {
        return make(new File(getAppDir(context), ".audio"));
    }

    public static File getSoundDir(Context context) {
        return make(new File(getAppDir(context), ".sound"));
    }

    /** Debian's ffmpeg, which the export runs. */
    public static String getFfmpegPath(Context context) {
        return "/usr/bin/ffmpeg";
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    private static File make(File dir) {
        dir.mkdirs();
        return dir;
    }
}
