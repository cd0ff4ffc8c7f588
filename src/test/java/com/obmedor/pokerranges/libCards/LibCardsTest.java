/*
 * Checks the lookup tables of LibRange and the range arithmetic of LibCards on plain JVM objects,
 * with no Robolectric runner. The first test builds the full set of combos from the categories,
 * then checks every single-card list against that set.
 */
package com.obmedor.pokerranges.libCards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LibCardsTest {
  private final LibCards libCards = new LibCards();

  @Test
  public void libRangeHoldsEveryCategoryAndCardInOneNotation() {
    LibRange libRange = new LibRange();
    HashSet<String> combos = new HashSet<>();
    for (String[] hands : libRange.getRanges().values()) {
      combos.addAll(Arrays.asList(hands));
    }
    // 169 starting-hand categories cover all 1326 two-card combos (52 × 51 / 2): a pair has 6
    // combos, a suited hand 4 and an offsuit hand 12.
    assertEquals(169, libRange.getRanges().size());
    assertEquals(1326, combos.size());
    assertEquals(List.of("AsAh", "AsAd", "AsAc", "AhAd", "AhAc", "AdAc"), Arrays.asList(libRange.getRanges().get("AA")));
    assertEquals(List.of("AsKs", "AhKh", "AdKd", "AcKc"), Arrays.asList(libRange.getRanges().get("AKs")));
    assertEquals(12, libRange.getRanges().get("72o").length);
    assertTrue(Arrays.asList(libRange.getRanges().get("72o")).contains("7d2s"));

    assertEquals(52, libRange.getSingleCards().size());
    // Each of the 52 cards pairs with the other 51, and each such combo must use the same notation
    // as the category table.
    for (Map.Entry<String, String[]> card : libRange.getSingleCards().entrySet()) {
      assertEquals(51, new HashSet<>(Arrays.asList(card.getValue())).size());
      for (String combo : card.getValue()) {
        assertTrue(combo + " lacks " + card.getKey(), combos.contains(combo) && combo.contains(card.getKey()));
      }
    }
  }

  @Test
  public void rangeStringsGiveEachKnownComboOnce() {
    // getCombos reads only categories. Surrounding spaces are trimmed, unknown entries such as ZZ
    // and repeats are dropped, and a single card like As yields nothing.
    assertEquals(10, libCards.getCombos("AA,AKs").size());
    assertEquals(12, libCards.getCombos(" AKo ").size());
    assertEquals(6, libCards.getCombos("AA,ZZ,AA").size());
    assertEquals(0, libCards.getCombos("").size());
    assertEquals(0, libCards.getCombos("As").size());
    // getExcludeCombos also takes single cards. As and Ah give 51 combos each but share AsAh, so
    // the total is 101; As with AA adds only the 3 AA combos that lack As.
    assertEquals(51, libCards.getExcludeCombos("As").size());
    assertEquals(51 + 50, libCards.getExcludeCombos("As,Ah").size());
    assertEquals(51 + 3, libCards.getExcludeCombos("As, AA").size());
  }

  @Test
  public void complementAndIntersectionKeepTheFirstRangesOrder() {
    // Of the 10 basis combos, the four holding As form the intersection and the other six form the
    // complement, each listed in basis order.
    Vector<String> basis = libCards.getCombos("AA,AKs");
    Vector<String> exclude = libCards.getExcludeCombos("As");
    assertEquals(List.of("AhAd", "AhAc", "AdAc", "AhKh", "AdKd", "AcKc"), libCards.getRangeComplement(basis, exclude));
    assertEquals(List.of("AsAh", "AsAd", "AsAc", "AsKs"), libCards.getRangeIntersection(basis, exclude));
    // An empty second range leaves the complement equal to the basis and the intersection empty;
    // the intersection case is checked on LibCardsModern.
    assertEquals(basis, libCards.getRangeComplement(basis, new Vector<>()));
    assertEquals(0, new LibCardsModern().getRangeIntersection(basis, new Vector<>()).size());
  }
}
