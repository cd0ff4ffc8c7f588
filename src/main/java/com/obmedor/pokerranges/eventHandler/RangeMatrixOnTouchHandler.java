/*
 * Touch listener that lets one drag toggle many cells of a range matrix. On down or move it finds
 * the cell under the raw screen point and calls switchColor on it, at most once per gesture. On up
 * it clears that record and calls updateValue on the parent matrix.
 */
package com.obmedor.pokerranges.eventHandler;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.obmedor.pokerranges.customViews.RangeInputMatrix;
import com.obmedor.pokerranges.customViews.textView.CustomTextView;

import java.util.ArrayList;

public class RangeMatrixOnTouchHandler implements View.OnTouchListener {
	private RangeInputMatrix parent;
	private boolean isMotionEventSensitive = false;
	private ArrayList<CustomTextView> allViews;
	/**
	 * Holds the cells already toggled in the current gesture, so that moving inside one cell does
	 * not toggle it again.
	 */
	private ArrayList<CustomTextView> dragList = new ArrayList<>();
	/**
	 * outRect and location are reused on every hit test so no objects are allocated per event.
	 */
	Rect outRect = new Rect();
	int[] location = new int[2];

	public void setAllViews(ArrayList<CustomTextView> allViews) {
		this.allViews = allViews;
	}

	public RangeMatrixOnTouchHandler(RangeInputMatrix parent) {
		this.parent = parent;
	}

	/**
	 * Ignored until setMotionEventSensitive(true); returning false lets the touched view handle the
	 * event. setAllViews must be called before touches arrive.
	 */
	@Override
	public boolean onTouch(View touchedView, MotionEvent event) {
		if (!isMotionEventSensitive) {
			return false;
		}
		int action = event.getAction();
		boolean dealsWithEvent = false;

		if (action == MotionEvent.ACTION_UP) {
			dealsWithEvent = true;
			// The drag gesture ends, so the touched cells are forgotten
			dragList = new ArrayList<>();
			parent.updateValue();
		}
		// The scan ends as soon as the event is handled, and up is handled before the scan starts.
		for (int i = 0; i < allViews.size() && !dealsWithEvent; i++) {
			CustomTextView textView = allViews.get(i);
			// Raw coordinates are compared with each cell's on-screen bounds, because the touched
			// view's local coordinates do not match the other cells.
			if (inViewBounds(textView, (int) event.getRawX(), (int) event.getRawY())) {
				if (action == MotionEvent.ACTION_DOWN) {
					if (!dragList.contains(textView)) {
						dragList.add(textView);
						textView.switchColor();
					}
					dealsWithEvent = true;
				}
				if (action == MotionEvent.ACTION_MOVE) {
					if (!dragList.contains(textView)) {
						dragList.add(textView);
						textView.switchColor();
					}
					dealsWithEvent = true;
				}
				// The scan also stops at a hit on a cell other than the touched view, even for
				// actions other than down and move.
				if (textView != touchedView) {
					break;
				}
			}
		}
		return dealsWithEvent;
	}

	public void setMotionEventSensitive(boolean isMotionEventSensitive) {
		this.isMotionEventSensitive = isMotionEventSensitive;
	}

	/**
	 * Moves the view's drawing rectangle to its position on screen so it can be compared with raw
	 * event coordinates.
	 */
	private boolean inViewBounds(View view, int x, int y) {

		view.getDrawingRect(outRect);
		view.getLocationOnScreen(location);
		outRect.offset(location[0], location[1]);
		return outRect.contains(x, y);
	}
}
