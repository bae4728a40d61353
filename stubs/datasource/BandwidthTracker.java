package datasource;

/** Stand-in for ExoPlayer's bandwidth meter; nothing is measured. */
public class BandwidthTracker {
}
