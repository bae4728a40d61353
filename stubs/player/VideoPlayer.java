package player;

import mediasource.VideoSource;

/** Stand-in for ExoPlayer's SimpleExoPlayer: keeps what it is given; renders nothing. */
public class VideoPlayer {
    public VideoSource source;
    public int repeatMode;
    public boolean playWhenReady, released;

    /**
     * Only stored; SimpleExoPlayer starts loading the source here.
     */
    public void prepare(VideoSource source) {
        this.source = source;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void release() {
        released = true;
    }
}
