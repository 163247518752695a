package com.belnenex.api;

import android.view.MotionEvent;

/**
 * Input sent to the receiver: keys, touch pad (mouse), direct touch and pen notes.
 */
public interface IEvent {
    void sendKeyEvent(int keyCode);

    /**
     * Touch pad: the receiver moves its pointer by the finger's move, as a fraction of the pad
     * size multiplied by sensitivity.
     */
    void sendMouseEvent(MotionEvent event, int width, int height, float sensitivity);

    /**
     * Direct touch: the position goes as a fraction of the view size.
     */
    void sendTouchEvent(MotionEvent event, int width, int height);

    /**
     * Turns pen-note mode on or off; clearNote and setNoteStyle apply to the notes drawn in it.
     */
    void setNoteMode(boolean isNoteMode);

    void clearNote();

    void setNoteStyle(int color, int width);
}
