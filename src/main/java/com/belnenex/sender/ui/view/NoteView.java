/*
 * Records finger strokes as paths drawn over whatever lies beneath the view. Each stroke keeps the
 * pen colour and width that were set when it began. onTouchEvent builds the strokes and sends each
 * handled event, with the view's size, through the BelneNexAPI event channel, and onDraw repaints
 * every stored stroke. clear drops all strokes; reset does the same and also restores red and
 * width 4.
 */
package com.belnenex.sender.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnenex.api.BelneNexAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Pen layer over the mirrored picture: draws the finger's strokes in the current pen colour and
 * size and passes the touches on to the receiver, which draws the same note in note mode.
 */
public class NoteView extends View {
    private static final int DEFAULT_COLOR = Color.RED;
    private static final int DEFAULT_SIZE = 4;
    /**
     * Parallel to mPaints: stroke i is drawn with paint i, so the two lists are added to and
     * cleared together.
     */
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Paint> mPaints = new ArrayList<>();
    private int mPenColor = DEFAULT_COLOR;
    private int mPenSize = DEFAULT_SIZE;
    /**
     * The stroke in progress. It is null between gestures and after clear, so MOVE events that
     * arrive then are ignored.
     */
    private Path mPath;

    public NoteView(Context context) {
        super(context);
    }

    public NoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pen width in pixels, as the size swatches read it. */
    public void setPenSize(int size) {
        // Takes effect from the next stroke; finished strokes keep their own Paint.
        mPenSize = size;
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    /**
     * Removes every stroke.
     */
    public void clear() {
        mPaths.clear();
        mPaints.clear();
        mPath = null;
        invalidate();
    }

    /**
     * Removes every stroke and goes back to the default pen.
     */
    public void reset() {
        mPenColor = DEFAULT_COLOR;
        mPenSize = DEFAULT_SIZE;
        clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mPaths.size(); i++) {
            canvas.drawPath(mPaths.get(i), mPaints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke gets a new Paint, so later colour or size changes leave earlier
                // strokes as they were drawn.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(mPenColor);
                paint.setStrokeWidth(mPenSize);
                mPath = new Path();
                mPath.moveTo(x, y);
                mPaths.add(mPath);
                mPaints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPath != null) {
                    mPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPath != null) {
                    mPath.lineTo(x, y);
                    // Ending the stroke here stops a stray later MOVE from extending it.
                    mPath = null;
                }
                break;
            default:
                // Other actions, such as a second finger going down, are consumed without being
                // drawn or forwarded.
                return true;
        }
        // Sends the view's width and height along with the event, so the event's coordinates
        // arrive with the size they were measured in.
        BelneNexAPI.init(getContext()).event().sendTouchEvent(event, getWidth(), getHeight());
        invalidate();
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }
}
