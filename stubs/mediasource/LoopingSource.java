package mediasource;

/** Stand-in for ExoPlayer's looping media source: keeps the source it loops. */
public class LoopingSource implements VideoSource {
    public final VideoSource source;

    public LoopingSource(VideoSource source) {
        this.source = source;
    }
}
