package extractor;

/** Stand-in for ExoPlayer's default extractors factory. */
public class AllExtractors {
}
