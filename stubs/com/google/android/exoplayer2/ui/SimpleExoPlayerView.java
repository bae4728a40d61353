package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import player.VideoPlayer;

/** Stand-in for ExoPlayer's SimpleExoPlayerView: keeps its player and resize mode; draws nothing. */
public class SimpleExoPlayerView extends FrameLayout {
    public VideoPlayer player;
    public int resizeMode;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the player; ExoPlayer's view also attaches it to render video.
     */
    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }
}
