package com.telnerex.b2c.ui.view.videoplayer;

/** Events of SuperVideoPlayer, named as the caller uses them. */
public interface PlayerCallback {

    /** The close button was pressed. */
    void onStart();

    /** The fullscreen button was pressed (the activity flips orientation). */
    void onPause();

    /** Playback finished (or failed). */
    void onStop();
}
