package player;

import android.content.Context;

import tracks.TrackChooser;

/** Stand-in for ExoPlayer's player factory. */
public class PlayerFactory {
    /**
     * Ignores all three arguments, which ExoPlayer's factory uses to build its player.
     */
    public static VideoPlayer create(Context context, TrackChooser chooser, BufferControl control) {
        return new VideoPlayer();
    }
}
