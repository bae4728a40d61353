package datasource;

/** Stand-in for ExoPlayer's HTTP data source factory: keeps the user agent. */
public class HttpSourceFactory {
    public final String userAgent;

    public HttpSourceFactory(String userAgent, BandwidthTracker tracker) {
        this.userAgent = userAgent;
    }
}
