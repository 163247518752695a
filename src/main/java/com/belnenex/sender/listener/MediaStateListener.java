/*
 * Callback for media playback: state changes report one of the STATE_ constants, and progress
 * reports a position together with a duration.
 */
package com.belnenex.sender.listener;

public interface MediaStateListener {
    int STATE_ERROR = -1;
    int STATE_PAUSE = 0;
    int STATE_PLAYING = 1;
    int STATE_MUSIC_NEXT = -2;
    int STATE_STOP = -3;
    int STATE_NULL = 6;
    int STATE_INIT = 10;
    int STATE_LOADING = 11;

    void onStateChanged(int state);

    void onProgressChanged(int position, int duration);
}
