/*
 * Scroll view that never takes touch events away from its children, yet feeds down, cancel and,
 * while interception is enabled, move and up events into its own scrolling by calling
 * super.onTouchEvent. setMotionEventInterception turns the move and up forwarding off.
 */
package com.obmedor.pokerranges.customViews.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	/**
	 * Starts true, so move and up events scroll this view until the setter turns that off.
	 */
	private boolean interceptChildMotionEvents = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			super.onTouchEvent(ev);
			break;

		case MotionEvent.ACTION_MOVE:
			if (!interceptChildMotionEvents) {
				return false;
			}else{
				super.onTouchEvent(ev);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (!interceptChildMotionEvents) {
				return false;
			}else{
				super.onTouchEvent(ev);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			super.onTouchEvent(ev);
			break;

		default:
			break;
		}
		return false;
    }

	public void setMotionEventInterception(boolean interceptChildMotionEvents) {
		this.interceptChildMotionEvents = interceptChildMotionEvents;
	}
}
