package player;

/** Stand-in for ExoPlayer's default load control. */
public class BufferControl {
}
