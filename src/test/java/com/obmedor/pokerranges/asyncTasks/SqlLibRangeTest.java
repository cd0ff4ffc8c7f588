/*
 * Checks SqlLibRange against the running application: validate counts the comma-separated entries,
 * and getAllHandsList merges category hands with single-card hands.
 */
package com.obmedor.pokerranges.asyncTasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqlLibRangeTest {
  private final SqlLibRange sqlLibRange = new SqlLibRange(RuntimeEnvironment.getApplication());

  @Test
  public void validateCountsKnownCategoriesOrGivesMinusOne() {
    // Spaces after commas are tolerated and single cards count as entries. Any unknown entry makes
    // the result -1, and empty or blank input gives 0.
    assertEquals(2, sqlLibRange.validate("AA, AKs"));
    assertEquals(3, sqlLibRange.validate("AA,As,Kh"));
    assertEquals(-1, sqlLibRange.validate("AA,ZZ"));
    assertEquals(0, sqlLibRange.validate(""));
    assertEquals(0, sqlLibRange.validate("  "));
  }

  @Test
  public void handsComeFromBothTablesWithoutRepeats() {
    assertEquals(51, sqlLibRange.getAllHandsList("As").size());
    // AA adds 6 combos, but 3 of them (AsAh, AsAd, AsAc) already hold As, so 54 distinct hands
    // result. The list size must equal its set size, so no hand may repeat.
    List<String> hands = sqlLibRange.getAllHandsList("AA,As");
    assertEquals(51 + 3, new HashSet<>(hands).size());
    assertEquals(hands.size(), new HashSet<>(hands).size());
  }
}
