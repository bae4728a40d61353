package tracks;

/** Stand-in for ExoPlayer's DefaultTrackSelector. */
public class DefaultTrackChooser extends TrackChooser {
    public DefaultTrackChooser(AdaptiveChoice.Factory factory) {
    }
}
