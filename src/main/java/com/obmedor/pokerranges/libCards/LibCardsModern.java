package com.obmedor.pokerranges.libCards;

import java.util.HashSet;
import java.util.Vector;

/**
 * Set operations on ranges given as combos. Both keep the first range's order.
 */
public class LibCardsModern {

  /**
   * The combos of range that other lacks.
   */
  public Vector<String> getRangeComplement(Vector<String> range, Vector<String> other) {
    return filter(range, other, false);
  }

  /**
   * The combos of range that other holds too.
   */
  public Vector<String> getRangeIntersection(Vector<String> range, Vector<String> other) {
    return filter(range, other, true);
  }

  private Vector<String> filter(Vector<String> range, Vector<String> other, boolean inOther) {
    HashSet<String> otherCombos = new HashSet<>(other);
    Vector<String> result = new Vector<>();
    for (String combo : range) {
      if (otherCombos.contains(combo) == inOther) {
        result.add(combo);
      }
    }
    return result;
  }
}
