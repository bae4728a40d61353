package model;

/** A picture on the device. */
public class ImageItem {
    /** The picture's file path. */
    public String imageUrl;
}
