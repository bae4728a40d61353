package data;

import java.util.ArrayList;

/**
 * The themes feed as ActThemes reads it: one list per feed key, all indexed by the theme's position.
 */
public class ThemeData {
    public static ArrayList<String> showImages = new ArrayList<>();
    public static ArrayList<String> filterNames = new ArrayList<>();
    public static ArrayList<String> filterZips = new ArrayList<>();
    public static ArrayList<String> videoLinks = new ArrayList<>();
    public static ArrayList<String> photoNumbers = new ArrayList<>();
    public static ArrayList<String> sizes = new ArrayList<>();
    public static ArrayList<String> songs = new ArrayList<>();
    public static ArrayList<String> artists = new ArrayList<>();
    public static ArrayList<String> albums = new ArrayList<>();
    public static ArrayList<String> credits = new ArrayList<>();
    public static ArrayList<String> uploaders = new ArrayList<>();
    public static ArrayList<String> descriptions = new ArrayList<>();
}
