package tracks;

/** Stand-in for ExoPlayer's TrackSelector. */
public abstract class TrackChooser {
}
