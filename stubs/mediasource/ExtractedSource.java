package mediasource;

import android.net.Uri;
import android.os.Handler;

import datasource.DataSourceFactory;
import extractor.AllExtractors;

/** Stand-in for ExoPlayer's extractor media source: keeps the video's URI. */
public class ExtractedSource implements VideoSource {
    public final Uri uri;

    public ExtractedSource(Uri uri, DataSourceFactory factory, AllExtractors extractors, Handler handler, Object listener) {
        this.uri = uri;
    }
}
