/*
 * Click listener that ignores the clicked view and only asks the parent to update its results.
 */
package com.obmedor.pokerranges.eventHandler;

import android.view.View;

import com.obmedor.pokerranges.MyResultActivityInterface;

public class NextQuestionHandler implements View.OnClickListener {
	private MyResultActivityInterface parent;

	public NextQuestionHandler(MyResultActivityInterface parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.updateResults();
	}

}
