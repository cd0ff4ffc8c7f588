/*
 * Left-menu click handler that maps positions 0 to 3 to the text-input analysis, multi-color
 * analysis, ICM and quiz activities. It starts the chosen activity with REORDER_TO_FRONT, so an
 * activity already in the task is brought forward instead of being stacked again.
 */
package com.obmedor.pokerranges.eventHandler;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obmedor.pokerranges.IcmActivity;
import com.obmedor.pokerranges.MultiColorAnalysisActivity;
import com.obmedor.pokerranges.QuizActivity;
import com.obmedor.pokerranges.TextInputAnalysisActivity;

public class LeftMenuEventHandler implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Context ctx = parent.getContext();
		// Any position outside 0 to 3 keeps this fallback, an intent for the current context's own
		// class.
		Intent intent = new Intent(ctx, ctx.getClass());
		switch (position) {
			case 0:
				intent = new Intent(ctx, TextInputAnalysisActivity.class);
				break;

			case 1:
				intent = new Intent(ctx, MultiColorAnalysisActivity.class);
				break;

			case 2:
				intent = new Intent(ctx, IcmActivity.class);
				break;

			case 3:
				intent = new Intent(parent.getContext(), QuizActivity.class);
				break;
		}
		// The flag is ORed in so that flags the intent already carries are kept.
		intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ctx.startActivity(intent);
	}
}
