package com.obmedor.pokerranges.libCards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The hand notation shared by the database, LibCards and the range matrix. A combo is two cards,
 * higher rank first, and a pair lists its suits in the order s h d c (AsAh). getRanges maps each of
 * the 169 hand categories (AA, AKs, AKo, ...) to its combos, getSingleCards each of the 52 cards
 * to the 51 combos that hold it.
 */
public class LibRange {
  public static final String RANKS = "AKQJT98765432";
  private static final String SUITS = "shdc";

  private final HashMap<String, String[]> ranges;
  private final HashMap<String, String[]> singleCards;

  public LibRange() {
    HashMap<String, ArrayList<String>> categoryCombos = new LinkedHashMap<>();
    HashMap<String, ArrayList<String>> cardCombos = new LinkedHashMap<>();
    int deckSize = RANKS.length() * SUITS.length();

    // Deck order runs As, Ah, Ad, Ac, Ks, ..., so a card's index is below every card it precedes
    // in a combo.
    for (int first = 0; first < deckSize; first++) {
      for (int second = first + 1; second < deckSize; second++) {
        String combo = card(first) + card(second);
        categoryCombos.computeIfAbsent(category(first, second), k -> new ArrayList<>()).add(combo);
        cardCombos.computeIfAbsent(card(first), k -> new ArrayList<>()).add(combo);
        cardCombos.computeIfAbsent(card(second), k -> new ArrayList<>()).add(combo);
      }
    }
    ranges = toArrays(categoryCombos);
    singleCards = toArrays(cardCombos);
  }

  public HashMap<String, String[]> getRanges() {
    return ranges;
  }

  public HashMap<String, String[]> getSingleCards() {
    return singleCards;
  }

  private static String card(int index) {
    return "" + RANKS.charAt(index / SUITS.length()) + SUITS.charAt(index % SUITS.length());
  }

  private static String category(int first, int second) {
    char high = RANKS.charAt(first / SUITS.length());
    char low = RANKS.charAt(second / SUITS.length());
    if (high == low) {
      return "" + high + low;
    }
    return "" + high + low + (first % SUITS.length() == second % SUITS.length() ? "s" : "o");
  }

  private static HashMap<String, String[]> toArrays(HashMap<String, ArrayList<String>> lists) {
    HashMap<String, String[]> arrays = new LinkedHashMap<>();
    for (Map.Entry<String, ArrayList<String>> entry : lists.entrySet()) {
      arrays.put(entry.getKey(), entry.getValue().toArray(new String[0]));
    }
    return arrays;
  }
}
