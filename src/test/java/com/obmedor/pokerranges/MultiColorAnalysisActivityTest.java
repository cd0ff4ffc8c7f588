/*
 * Drives the multi-colour analysis screen under Robolectric with touch events on matrix cells,
 * drawer clicks and exclude input. It then reads the counter grid, the basis size, the matrix text
 * and the colour map. Each action is followed by AsyncTasks.settle, so background recalculations
 * have posted their results before the asserts run.
 */
package com.obmedor.pokerranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.obmedor.pokerranges.customViews.RangeInputMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiColorAnalysisActivityTest {
  private MultiColorAnalysisActivity activity;
  private RangeInputMatrix matrix;

  @Before
  public void openScreen() {
    activity = Robolectric.buildActivity(MultiColorAnalysisActivity.class).setup().get();
    matrix = activity.findViewById(R.id.multiColorRangeInputMatrix);
    AsyncTasks.settle();
  }

  @Test
  public void paintsTheMatrixAndCountsEachColour() {
    // AA has 6 combos and AKs has 4, both in the first colour, so there is one counter of 10.
    tap("AA");
    tap("AKs");
    assertEquals(Collections.singletonList("10"), counters());
    assertEquals("10", ((TextView) activity.findViewById(R.id.calculatedBasisRangeSize)).getText().toString());

    // A second tap moves AKs to the next colour, which splits the counts into 4 and 6.
    tap("AKs");
    assertEquals(List.of("4", "6"), counters());

    EditText exclude = activity.findViewById(R.id.mcExcludeRangeInput);
    // Excluding As drops AsAh, AsAd and AsAc from AA and AsKs from AKs, leaving 3 in each colour.
    exclude.setText("As");
    AsyncTasks.settle();
    TextInputAnalysisActivityTest.assertTint(0xff00ff00, exclude);
    assertEquals(List.of("3", "3"), counters());

    tapDrawerEntry(0, 1);
    assertEquals("AA,AKs,66,55,44,33,22", matrix.getText());

    // With focus on the exclude field the matrix is not editable, so the drawer entry is refused
    // with a toast and the matrix keeps its cells.
    exclude.requestFocus();
    assertFalse(matrix.isEditable());
    tapDrawerEntry(0, 0);
    assertEquals(activity.getString(R.string.multiColorErrorMsgMatrixNotEnabled), ShadowToast.getTextOfLatestToast());
    assertEquals("AA,AKs,66,55,44,33,22", matrix.getText());

    tap("KK");
    assertTrue(matrix.isEditable());
    tap("KK");
    assertEquals("AA,AKs,KK,66,55,44,33,22", matrix.getText());
  }

  @Test
  public void cellsStepThroughTheColoursBackToWhite() {
    tap("QQ");
    int firstColor = matrix.getValueMap().keySet().iterator().next();
    // Three more taps walk through the other colours: the cell stays listed but no longer maps to
    // the first colour. The fifth tap returns it to white and the sixth starts again at the first
    // colour.
    for (int step = 0; step < 3; step++) {
      tap("QQ");
      assertEquals("QQ", matrix.getText());
      assertFalse(matrix.getValueMap().containsKey(firstColor));
    }
    tap("QQ");
    assertEquals("", matrix.getText());
    assertTrue(matrix.getValueMap().isEmpty());
    tap("QQ");
    assertEquals(Collections.singletonMap(firstColor, "QQ"), matrix.getValueMap());
  }

  @Test
  public void applyRangeStepsEachListedCellOnce() {
    // AKs and 72o are stepped once and KK twice, so KK sits in the second colour, and ZZ matches
    // no cell. The counts are 4 + 12 = 16 for the first colour and 6 for KK.
    matrix.applyRange("AKs, KK");
    matrix.applyRange("KK,72o,ZZ");
    AsyncTasks.settle();
    assertEquals("AKs,KK,72o", matrix.getText());
    HashMap<Integer, String> valueMap = matrix.getValueMap();
    assertEquals(2, valueMap.size());
    assertTrue(valueMap.containsValue("AKs,72o"));
    assertTrue(valueMap.containsValue("KK"));
    assertEquals(List.of("16", "6"), counters());
  }

  private void tap(String category) {
    View root = activity.getWindow().getDecorView();
    ArrayList<View> found = new ArrayList<>();
    root.findViewsWithText(found, category, View.FIND_VIEWS_WITH_TEXT);
    View cell = found.get(0);
    int[] location = new int[2];
    cell.getLocationOnScreen(location);
    float x = location[0] + cell.getWidth() / 2f;
    float y = location[1] + cell.getHeight() / 2f;
    long time = SystemClock.uptimeMillis();
    // Sends down and up at the cell's centre in screen coordinates, through the decor view, so the
    // touch reaches the matrix the way a finger would.
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    AsyncTasks.settle();
  }

  private void tapDrawerEntry(int group, int child) {
    ExpandableListView rightMenu = activity.findViewById(R.id.drawerRight);
    rightMenu.getExpandableListAdapter().getChildView(group, child, false, null, rightMenu).performClick();
    AsyncTasks.settle();
  }

  private List<String> counters() {
    GridLayout grid = activity.findViewById(R.id.multiColorAnalysisGroupCounter);
    List<String> counts = new ArrayList<>();
    for (int i = 0; i < grid.getChildCount(); i++) {
      counts.add(((TextView) grid.getChildAt(i)).getText().toString());
    }
    // The grid order need not follow the colours, so the counts are sorted as strings, which puts
    // 16 before 6.
    Collections.sort(counts);
    return counts;
  }
}
