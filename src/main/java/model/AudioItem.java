package model;

/** A song used as the video's music. */
public class AudioItem {
    public String filePath;
    /** Length in ms. */
    public long duration;
}
