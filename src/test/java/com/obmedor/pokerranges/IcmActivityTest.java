/*
 * Types payouts and stacks into the ICM screen one field at a time, then checks that the computed
 * values, the sums and the zero entries follow each edit.
 */
package com.obmedor.pokerranges;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IcmActivityTest {
  private IcmActivity activity;

  @Test
  public void recomputesTheIcmValuesOnEveryEdit() {
    activity = Robolectric.buildActivity(IcmActivity.class).setup().get();
    type(R.id.icmDist01, "50");
    type(R.id.icmDist02, "30");
    type(R.id.icmDist03, "20");
    type(R.id.icmStack01, "5000");
    type(R.id.icmStack02, "3000");
    type(R.id.icmStack03, "2000");
    // A non-numeric stack counts as nothing: its value is 0 and the stack sum stays 10000.
    type(R.id.icmStack04, "many");

    assertEquals(38.39, value(R.id.icmValue01), 0.01);
    assertEquals(32.75, value(R.id.icmValue02), 0.01);
    assertEquals(28.86, value(R.id.icmValue03), 0.01);
    assertEquals(0, value(R.id.icmValue04), 0);
    assertEquals("100", text(R.id.icmDistSum));
    assertEquals("10000", text(R.id.icmStackSum));
    assertEquals("100", text(R.id.icmValueSum));

    type(R.id.icmStack03, "");
    assertEquals(0, value(R.id.icmValue03), 0);
    // With the third stack emptied, two players share the 50 and 30 payouts. The first finishes
    // first with chance 5/8 and second with 3/8, so the value is 31.25 + 11.25 = 42.5.
    assertEquals(50 * 5 / 8.0 + 30 * 3 / 8.0, value(R.id.icmValue01), 0.01);
    assertEquals("8000", text(R.id.icmStackSum));
  }

  private void type(int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private double value(int id) {
    return Double.parseDouble(text(id));
  }
}
