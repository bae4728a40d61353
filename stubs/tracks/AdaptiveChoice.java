package tracks;

import datasource.BandwidthTracker;

/** Stand-in for ExoPlayer's AdaptiveTrackSelection. */
public class AdaptiveChoice {
    /** Stand-in for its Factory. */
    public static class Factory {
        public Factory(BandwidthTracker tracker) {
        }
    }
}
