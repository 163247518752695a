/*
 * Makes an image draggable inside a RelativeLayout. On down, onTouchEvent records the raw touch
 * point and the view's left/top. Each move turns the finger's travel into new left and top
 * margins, clamped to the parent. On up, a gesture shorter than 200 ms calls the CallBack set
 * through setOnClickImage.
 */
package com.belnenex.sender.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class DragImageView extends ImageView
{
	private int mDownX;
	private int mDownY;
	private int mLastX;
	private int mLastY;
	private CallBack mCallBack; // 回调接口

	public DragImageView(Context context)
	{
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DragImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnClickImage(CallBack mCallBack)
	{
		this.mCallBack = mCallBack;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The cast requires RelativeLayout params; this same object is edited and then reapplied
		// after every action.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			this.mDownX = (int) event.getRawX();
			this.mDownY = (int) event.getRawY();
			// Moves are measured from this left/top, not from the current margins.
			this.mLastX = this.getLeft();
			this.mLastY = this.getTop();
			break;

		case MotionEvent.ACTION_UP:
			// Any gesture released within 200 ms of its down counts as a click, even if the view
			// was dragged.
			long time = event.getDownTime();
			// 事件发生时间 - 按下时间
			if (event.getEventTime() - time < 200L)
			{
				doWork(this.mCallBack);
			}
			if ((layoutParams.leftMargin - this.mLastX == 0) && (layoutParams.topMargin - this.mLastY == 0))
			{
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int j = (int) event.getRawX();
			int i = (int) event.getRawY();
			// New left is the start left plus finger travel: down at raw x 300 with left 50, now
			// at raw x 340, gives 90.
			j = -this.mDownX + (j + this.mLastX);
			i = -this.mDownY + (this.mLastY + i);

			if (j < 0)
			{
				j = 0;
			}
			if (i < 0)
			{
				i = 0;
			}
			RelativeLayout parentLayout = (RelativeLayout) this.getParent();
			int k = j;
			// Caps the left so the view stays inside the parent: a parent 500 wide and a view 100
			// wide cap it at 400.
			if (k > parentLayout.getWidth() - this.getWidth())
			{
				k = parentLayout.getWidth() - this.getWidth();
			}
			// From here j holds the clamped top instead of the left.
			j = i;
			if (i > parentLayout.getHeight() - this.getHeight())
			{
				j = parentLayout.getHeight() - this.getHeight();
			}
			layoutParams.leftMargin = k;
			layoutParams.topMargin = j;
			break;
		}
		this.setLayoutParams(layoutParams);
		return true;
	}

	/**
	 * 执行点击时的事件
	 * @param mCallBack
	 */
	public void doWork(CallBack mCallBack)
	{
		// Uses the field set by setOnClickImage, not the argument.
		this.mCallBack.show();
	}

	public interface CallBack
	{
		void show();
	}

}
