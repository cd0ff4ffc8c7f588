/*
 * Forwards a changed matrix value to the parent, which then updates its results.
 */
package com.obmedor.pokerranges.eventHandler;

import com.obmedor.pokerranges.MyResultActivityInterface;

public class RangeInputMatrixInputHandler {
	private MyResultActivityInterface parent;

	public RangeInputMatrixInputHandler(MyResultActivityInterface parent) {
		this.parent = parent;
	}

	public void onValueChanged() {
		parent.updateResults();
	}
}
