/*
 * Makes a RelativeLayout draggable by touch within the screen bounds, and treats a touch that
 * barely moves as a click. onMeasure caches the view's own size and the screen size, which
 * onTouchEvent then uses for clamping. While the finger moves, the view is laid out directly at
 * the new position. isDrag is public, so callers can tell a drag from a tap.
 */
package com.belnenex.sender.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.belnenex.sender.utils.ScreenUtil
import kotlin.math.abs

class CustomDragView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {
    private var mWidth = 0
    private var mHeight = 0
    private var downX = 0f
    private var downY = 0f
    private var screenWidth = 0
    private var screenHeight = 0
    var isDrag = false
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth
        mHeight = measuredHeight
        screenWidth = ScreenUtil.getScreenWidth()
        screenHeight = ScreenUtil.getScreenHeight()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrag = false
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // event.x is relative to the view, and the view moves with the finger, so the
                // offset from the down point is the movement since the last laid-out position;
                // downX never needs resetting.
                val moveX = event.x - downX
                val moveY = event.y - downY
                if (abs(moveX) > 10 || abs(moveY) > 10) {
                    isDrag = true
                    var l = (left + moveX).toInt()
                    var r = l + mWidth
                    var t = (top + moveY).toInt()
                    var b = t + mHeight
                    // Each clamp shifts the whole rectangle so its size stays mWidth by mHeight;
                    // for example, l = -15 becomes l = 0 and r = mWidth.
                    if (l < 0) {
                        l = 0
                        r = l + mWidth
                    } else if (r > screenWidth) {
                        r = screenWidth
                        l = r - mWidth
                    }
                    if (t < 0) {
                        t = 0
                        b = t + mHeight
                    } else if (b > screenHeight) {
                        b = screenHeight
                        t = b - mHeight
                    }
                    layout(l, t, r, b)
                }
            }
            MotionEvent.ACTION_UP -> {
                isDrag = false
                // Stores the dragged position as margins, because a later layout pass would
                // otherwise put the view back where it was.
                val rp = LayoutParams(mWidth, mHeight)
                rp.setMargins(left, top, 0, 0)
                this.layoutParams = rp
                isPressed = false
                //当手指抬起的位置与按下是位置再一定的范围内时认为是点击范围内，则触发点击事件
                val upX = event.x
                val upY = event.y
                val offsetX = abs(upX - downX)
                val offsetY = abs(upY - downY)
                if (offsetX < 2 && offsetY < 2) {
                    performClick()
                }
            }
        }
        // Returning true consumes every event, so this view keeps receiving the MOVE and UP events
        // of the gesture.
        return true
    }
}
