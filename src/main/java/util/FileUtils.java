package util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** File helpers. */
public class FileUtils {
    /** The text of the file at path. */
    public static String read(String path) throws IOException {
        byte[] b = new byte[(int) new File(path).length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            in.readFully(b);
        }
        return new String(b, "UTF-8");
    }

    /** The files under dir whose names match regex, sorted by path; hidden folders are skipped. */
    public static ArrayList<File> list(File dir, String regex) {
        ArrayList<File> found = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return found;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory() && !f.getName().startsWith(".")) {
                found.addAll(list(f, regex));
            } else if (f.isFile() && f.getName().matches(regex)) {
                found.add(f);
            }
        }
        return found;
    }
}
