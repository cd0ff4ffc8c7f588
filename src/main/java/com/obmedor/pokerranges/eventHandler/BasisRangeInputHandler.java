/*
 * Text watcher for the basis-range field. After every edit it passes the field's text to a
 * SqlRangeDbSyncer with the basis-range validation command, then asks the parent activity to
 * update its results.
 */
package com.obmedor.pokerranges.eventHandler;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.obmedor.pokerranges.MyResultActivityInterface;
import com.obmedor.pokerranges.asyncTasks.SqlRangeDbSyncer;

public class BasisRangeInputHandler implements TextWatcher {
	private EditText editText;
	private MyResultActivityInterface parent;

	public BasisRangeInputHandler(EditText editText, MyResultActivityInterface parent) {
		this.editText = editText;
		this.parent = parent;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Validation is started before the result update is requested, and each edit does both.
		setValidationColor();
		parent.updateResults();
	}

	private void setValidationColor() {
		String subrange = editText.getText().toString();
		// A new syncer is built on each edit from the field's current text, with the parent passed
		// in.
		SqlRangeDbSyncer s = new SqlRangeDbSyncer(parent, subrange);
		s.execute(SqlRangeDbSyncer.VALIDATE_BASIS_RANGE);
	}
}
