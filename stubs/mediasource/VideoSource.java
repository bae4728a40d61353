package mediasource;

/** Stand-in for ExoPlayer's MediaSource. */
public interface VideoSource {
}
