package com.obmedor.pokerranges.libCards;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Turns range strings (comma-separated hand categories, whitespace ignored) into combos, read from
 * LibRange so that they agree with the database. Unknown tokens add nothing and no combo is
 * returned twice.
 */
public class LibCards extends LibCardsModern {
  private LibRange libRange = new LibRange();

  public Vector<String> getCombos(String range) {
    return collectCombos(range, false);
  }

  /**
   * Like getCombos, but a single card (As) also stands for every combo that holds it, as exclude
   * and test ranges name dead cards.
   */
  public Vector<String> getExcludeCombos(String range) {
    return collectCombos(range, true);
  }

  private Vector<String> collectCombos(String range, boolean withSingleCards) {
    HashMap<String, String[]> ranges = libRange.getRanges();
    HashMap<String, String[]> singleCards = libRange.getSingleCards();
    LinkedHashSet<String> combos = new LinkedHashSet<>();
    for (String token : range.replaceAll("\\s", "").split(",")) {
      String[] hands = ranges.get(token);
      if (hands == null && withSingleCards) {
        hands = singleCards.get(token);
      }
      if (hands != null) {
        Collections.addAll(combos, hands);
      }
    }
    return new Vector<>(combos);
  }
}
