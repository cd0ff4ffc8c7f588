/*
 * Drives the text-input range analysis screen under Robolectric. Each test changes a field or taps
 * a drawer entry through the helpers below, then reads label texts, field tints or started
 * intents. Every helper that changes the screen calls AsyncTasks.settle before returning, so
 * assertions only run after that call. The tests share nothing but the activity, which is built
 * fresh before each one.
 */
package com.obmedor.pokerranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obmedor.pokerranges.customViews.viewPager.CustomPagerAdapter;
import com.obmedor.pokerranges.customViews.viewPager.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TextInputAnalysisActivityTest {
  private TextInputAnalysisActivity activity;

  @Before
  public void openScreen() {
    // setup takes the activity through create, start and resume, so its views exist before settle
    // runs.
    activity = Robolectric.buildActivity(TextInputAnalysisActivity.class).setup().get();
    AsyncTasks.settle();
  }

  @Test
  public void analysesTheTypedRanges() {
    // AA has 6 combos and AKs has 4, so the basis size reads 10. The combos are compared as sets
    // because the order of the label is not asserted.
    EditText basis = type(R.id.basisRangeInput, "AA,AKs");
    assertTint(0xff00ff00, basis);
    assertEquals("10", text(R.id.calculatedBasisRangeSize));
    assertEquals(new HashSet<>(Arrays.asList("AsAh", "AsAd", "AsAc", "AhAd", "AhAc", "AdAc", "AsKs", "AhKh", "AdKd", "AcKc")),
        new HashSet<>(Arrays.asList(text(R.id.calculatedBasisRange).split(", "))));

    // As is a single card, so the exclude range is its 51 combos. Four basis combos hold As (AsAh,
    // AsAd, AsAc, AsKs), which leaves an intersection of 4 and a complement of 6.
    type(R.id.excludeRangeInput, "As");
    assertEquals("51", text(R.id.calculatedExcludeRangeSize));
    assertEquals("4", text(R.id.calculatedIntersectionRangeSize));
    assertEquals("6", text(R.id.calculatedComplementRangeSize));

    // Kh matches only AhKh among the 6 complement combos.
    type(R.id.testRangeInput, "Kh");
    assertEquals("1", text(R.id.calculatedTestRangeSize));
    assertEquals("AhKh", text(R.id.calculatedTestRange));
    // In the footers the first number lines up with the whole percent of the second over the
    // third: 6 of 10 gives 60, and 1 of 6 gives 16.
    assertEquals(activity.getString(R.string.basisRangeChartFooter, 10, 0), text(R.id.basisRangeChartFooter));
    assertEquals(activity.getString(R.string.modifiedBasisRangeChartFooter, 60, 6, 10), text(R.id.modifiedBasisRangeChartFooter));
    assertEquals(activity.getString(R.string.testRangeChartFooter, 16, 1, 6), text(R.id.testRangeChartFooter));

    // None of the 6 complement combos is a pair of kings, so the test size drops to 0.
    type(R.id.testRangeInput, "KK");
    assertEquals("0", text(R.id.calculatedTestRangeSize));
    assertEquals(activity.getString(R.string.testRangeChartFooter, 0, 0, 6), text(R.id.testRangeChartFooter));

    // An unknown category tints the field red, and clearing the field gives white rather than
    // green.
    assertTint(0xffff0000, type(R.id.basisRangeInput, "ZZ"));
    assertTint(0xffffffff, type(R.id.basisRangeInput, ""));
  }

  @Test
  public void rightDrawerFillsTheFieldItServes() {
    ExpandableListAdapter standardRanges = ((ExpandableListView) activity.findViewById(R.id.drawerRight)).getExpandableListAdapter();
    assertEquals(3, standardRanges.getGroupCount());
    // Group 0, child 0 fills whichever input has focus; with the basis field focused it writes
    // AA,KK,QQ,JJ.
    tapEntry(0, 0);
    assertEquals("AA,KK,QQ,JJ", ((EditText) activity.findViewById(R.id.basisRangeInput)).getText().toString());

    // Once focus moves to the test field, the same entry writes As,Ah,Ad,Ac there, so the text
    // written depends on the focused field.
    activity.findViewById(R.id.testRangeInput).requestFocus();
    AsyncTasks.settle();
    tapEntry(0, 0);
    assertEquals("As,Ah,Ad,Ac", ((EditText) activity.findViewById(R.id.testRangeInput)).getText().toString());
  }

  @Test
  public void leftDrawerOpensEachScreen() {
    ListView leftMenu = activity.findViewById(R.id.drawerLeft);
    Class<?>[] screens = {TextInputAnalysisActivity.class, MultiColorAnalysisActivity.class, IcmActivity.class, QuizActivity.class};
    // Positions 0 to 3 must start these activities in this order, and position 0 starts the
    // current screen itself.
    for (int position = 0; position < screens.length; position++) {
      leftMenu.performItemClick(null, position, 0);
      assertEquals(screens[position].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
    // getNextStartedActivity removes each intent it returns, so null here shows the clicks started
    // no extra activity.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void pagerTakesTheHeightOfAPageBeyondItsChildCount() {
    CustomViewPager pager = activity.findViewById(R.id.rangeAnalysisViewPager);
    // A fresh adapter with four fragments of one layout takes the place of the screen's own pages.
    CustomPagerAdapter pages = new CustomPagerAdapter(activity.getSupportFragmentManager());
    for (int i = 0; i < 4; i++) pages.addItem(new Fragment(R.layout.menu_child_item));
    pager.setId(View.generateViewId()); // a new id, so no page is matched to a fragment of the screen's own pages
    pager.setAdapter(pages);
    for (int page = 1; page < 4; page++) {
      // Idling before each move lets the pending fragment work finish first. The last idle lets
      // page 3 measure before the two heights are compared.
      shadowOf(Looper.getMainLooper()).idle();
      pager.setCurrentItem(page, false);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(pages.getItem(3).getView().getMeasuredHeight(), pager.getMeasuredHeight());
  }

  private void tapEntry(int group, int child) {
    ExpandableListView rightMenu = activity.findViewById(R.id.drawerRight);
    // The child view is built with no recycled view and clicked directly, so the click reaches
    // that view's own listener rather than the list's child-click handling.
    rightMenu.getExpandableListAdapter().getChildView(group, child, false, null, rightMenu).performClick();
    AsyncTasks.settle();
  }

  private EditText type(int id, String text) {
    EditText field = activity.findViewById(id);
    field.setText(text);
    AsyncTasks.settle();
    return field;
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * PorterDuffColorFilter compares equal by color and mode, so this checks that the background
   * filter uses exactly this color in MULTIPLY mode.
   */
  static void assertTint(int color, EditText field) {
    assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY), field.getBackground().getColorFilter());
  }
}
