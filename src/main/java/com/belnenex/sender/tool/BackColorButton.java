/*
 * Provides two custom swatch views for the drawing toolbar. BackColorButton draws a filled circle
 * in a colour read from XML and, when a touch is released, passes that colour to
 * MirrorControlActivity as the pen colour. The nested BackSizeButton draws a dot whose radius is
 * its configured size and, on release, sends both colour and size onward. Both views mark
 * themselves pressed on touch down and redraw, so onDraw adds a highlight outline while a finger
 * is down or while the view is selected.
 */
package com.belnenex.sender.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.belnenex.api.BelneNexAPI;
import com.belnenex.api.IDevice;
import com.belnenex.api.IEvent;
import com.belnenex.sender.R;
import com.belnenex.sender.ui.activity.MirrorControlActivity;

/**
 * 主页面颜色背景按钮
 */
public class BackColorButton extends View {
    /**
     * Stroke width of the highlight outline; the colour circle is inset by twice this so it stays
     * clear of the outline along the shorter side.
     */
    private static final float RECT_WIDTH = 3f;

    private int mColor;
    private Paint mPaint;

    private IDevice mDeviceManager;


    public BackColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BackColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setSoundEffectsEnabled(true);

        mDeviceManager = BelneNexAPI.init(context).device();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackColorButton);
        // Index 0 is the first attribute of the BackColorButton styleable; with none set, the
        // swatch is white.
        mColor = a.getColor(0, 0xFFFFFFFF);
        a.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A filled circle in the swatch's colour, centred and inside the pressed outline.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        // Radius example: a 48x40 view gives min 40, half 20, minus 6, so the radius is 14.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - RECT_WIDTH * 2, mPaint);
        if (isPressed() || isSelected()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(RECT_WIDTH);
            mPaint.setColor(0xFFFFFF00);
            // Strokes are centred on the path, so the rectangle is inset by half the stroke; on a
            // 48x40 view it runs from 1.5 to 46.5 and 1.5 to 38.5, and the 3-pixel line fills the
            // outer edge exactly.
            canvas.drawRect(RECT_WIDTH * 0.5f, RECT_WIDTH * 0.5f, getWidth() - RECT_WIDTH * 0.5f, getHeight() - RECT_WIDTH * 0.5f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN keeps this view as the gesture's target, so it receives
        // the matching ACTION_UP; other actions return false and leave the pressed state
        // unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                playSoundEffect(SoundEffectConstants.CLICK);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                MirrorControlActivity.getInstance().setPenColor(mColor);
                invalidate();
                break;
            default:
                return false;
        }
        return true;
    }

    public static class BackSizeButton extends View {
        private int mColor;
        private int mSize;
        private Paint mPaint;

        private IDevice mDeviceManager;
        private IEvent mEventManager;

        public BackSizeButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
        }

        public BackSizeButton(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context, attrs);
        }

        public void init(Context context, AttributeSet attrs) {
            setSoundEffectsEnabled(true);

            mDeviceManager = BelneNexAPI.init(context).device();
            mEventManager = BelneNexAPI.init(context).event();
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.BackColorButton);
            mColor = a.getColor(0, 0XFFFFFFFF);
            a.recycle();


            TypedArray b = context.obtainStyledAttributes(attrs,
                    R.styleable.BackSizeButton);
            // getDimension converts units such as dp to pixels, and the cast truncates, so 5.6 px
            // becomes radius 5; with no value set, the default 4 is used.
            mSize = (int) b.getDimension(0, 4);
            mPaint = new Paint();
            mPaint.setColor(mColor);
            mPaint.setAntiAlias(true);
            b.recycle();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The centre uses integer division, so on a 41-pixel-wide view x is 20.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mSize, mPaint);
            if (isPressed() || isSelected()) {
                Paint b = new Paint();
                b.setStyle(Paint.Style.STROKE);
                b.setAntiAlias(true);
                b.setStrokeWidth(RECT_WIDTH);
                b.setColor(Color.parseColor("#1890ff"));
                // The ring's radius sits half a stroke beyond the dot, so the 3-pixel stroke spans
                // mSize to mSize+3 and hugs the dot's edge; with mSize 5 it covers radii 5 to 8.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, mSize + RECT_WIDTH * 0.5f, b);
            }

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPressed(true);
                    playSoundEffect(SoundEffectConstants.CLICK);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);

                    // Sends the swatch's own size both to the device and to the local pen.
                    mEventManager.setNoteStyle(mColor, mSize);
                    MirrorControlActivity.getInstance().setPenSize(mSize);
                    MirrorControlActivity.getInstance().setPenColor(mColor);
                    invalidate();
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

}
