package com.obmedor.pokerranges.eventHandler;

import android.text.Editable;
import android.text.TextWatcher;

import com.obmedor.pokerranges.MyResultActivityInterface;

/**
 * Recomputes the ICM results after every edit of a payout or stack field.
 */
public class IcmInputHandler implements TextWatcher {
	private MyResultActivityInterface parent;

	public IcmInputHandler(MyResultActivityInterface parent) {
		this.parent = parent;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		parent.updateResults();
	}
}
