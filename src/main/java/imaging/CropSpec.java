package imaging;

/**
 * The crop target of one template slot: its size in pixels and the file name it is saved under.
 */
public class CropSpec {
    public int height;
    public String fileName;
    public int width;

    public CropSpec(int height, String fileName, int width) {
        this.height = height;
        this.fileName = fileName;
        this.width = width;
    }
}
