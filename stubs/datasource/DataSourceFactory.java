package datasource;

import android.content.Context;

/** Stand-in for ExoPlayer's default data source factory. */
public class DataSourceFactory {
    public DataSourceFactory(Context context, BandwidthTracker tracker, HttpSourceFactory httpFactory) {
    }
}
