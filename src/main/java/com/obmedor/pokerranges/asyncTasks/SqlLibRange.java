/*
 * Stores a fixed library of hand categories and their hands in a local SQLite database and answers
 * queries about comma-separated range strings. The first time the database is opened, onCreate
 * fills two tables with the same schema from the two maps of LibRange. validate checks that every
 * category in the input exists across both tables. getAllHandsList expands categories into the
 * distinct hands they contain. Each query method strips whitespace first, opens the database
 * itself and closes it before returning, so callers only create an instance and call one method.
 */
package com.obmedor.pokerranges.asyncTasks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obmedor.pokerranges.libCards.LibRange;

import java.util.ArrayList;
import java.util.HashMap;

public class SqlLibRange extends SQLiteOpenHelper {

  private static final String RANGES_TABLE_NAME = "ranges";
  private static final String SINGLE_CARDS_TABLE_NAME = "single_cards";

  /**
   * SQLiteOpenHelper calls onCreate only when no database file exists, and calls onUpgrade when an
   * existing file has a lower version than this.
   */
  private static final int DATABASE_VERSION = 2;
  private static final String DATABASE_NAME = "libRange";

  private static final String HAND_CATEGORY_COL = "hand_category";
  private static final String HAND_COL = "hand";

  //create DB tables
  private static final String RANGES_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + RANGES_TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
          HAND_CATEGORY_COL + " TEXT, " + HAND_COL + " TEXT);";

  /**
   * Both tables must keep identical column lists, because getAllHandsList combines them with a
   * UNION of SELECT * rows.
   */
  private static final String SINGLE_CARDS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + SINGLE_CARDS_TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
          HAND_CATEGORY_COL + " TEXT, " + HAND_COL + " TEXT);";

  //SQL insert statement
  private static final String RANGES_TABLE_INSERT = "INSERT INTO " + RANGES_TABLE_NAME + " (" +
          HAND_CATEGORY_COL + ", " + HAND_COL + ") VALUES(?, ?);";
  private static final String SINGLE_CARDS_TABLE_INSERT = "INSERT INTO " + SINGLE_CARDS_TABLE_NAME + " (" +
          HAND_CATEGORY_COL + ", " + HAND_COL + ") VALUES(?, ?);";

  //Database object
  private SQLiteDatabase db;


  public SqlLibRange(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Returns 0 for empty or whitespace-only input, the number of categories when each one is found,
   * and -1 otherwise. For example, "AA, KK" becomes ["AA","KK"]; if AA is in ranges and KK in
   * single_cards, 1 + 1 = 2 matches the length and 2 is returned. "AA,AA" has length 2 but a
   * distinct count of 1, so it gives -1, and a category stored in both tables is counted twice.
   */
  public int validate(String rangeToValidate) {
    if (rangeToValidate.length() == 0) {
      return 0;
    }
    String range = removeWhiteSpaces(rangeToValidate);

    // Input made only of whitespace passes the length check but is empty after stripping.
    if(range.compareTo("") == 0) {
      return 0;
    }

    // Stays -1 if either count query yields no row, which makes the final comparison fail.
    int rangeCount = -1;
    String[] handCategories = range.split(",");
    String rangesTableSQL = "SELECT COUNT(DISTINCT " + HAND_CATEGORY_COL + ") FROM ranges WHERE hand_category IN (";

    String singleCardsTableSQL = "SELECT COUNT(DISTINCT " + HAND_CATEGORY_COL + ") FROM single_cards WHERE hand_category IN (";
    // Adds one "?" per category and closes the IN list after the last one, so the values are bound
    // as arguments rather than spliced into the SQL.
    for (int i = 0; i < handCategories.length; i++) {
      rangesTableSQL += "?" + (i == handCategories.length-1 ? ");" : ", ");
      singleCardsTableSQL += "?" + (i == handCategories.length-1 ? ");" : ", ");
    }

    SQLiteDatabase db = this.getReadableDatabase();

    Cursor rangesCount = db.rawQuery(rangesTableSQL, handCategories);
    Cursor singleCardsCount = db.rawQuery(singleCardsTableSQL, handCategories);

    if(rangesCount.moveToNext() && singleCardsCount.moveToNext()) {
      rangeCount = rangesCount.getInt(0) + singleCardsCount.getInt(0);
    }


    Log.d("validate:", rangeCount + "");
    Log.d("validate:", range);

    rangesCount.close();
    singleCardsCount.close();
    db.close();

    // The summed count must equal the number of comma-separated items exactly.
    return rangeCount == handCategories.length ? rangeCount : -1;
  };

  /**
   * Unknown categories add nothing to the result. Empty input splits into [""], so its single
   * placeholder matches only rows whose category is the empty string.
   */
  public ArrayList<String> getAllHandsList(String rangeString) {
    ArrayList<String> handsList = new ArrayList<>();
    rangeString = removeWhiteSpaces(rangeString);

    String[] handCategories = rangeString.split(",");

    // The DISTINCT on hand keeps a hand listed under several categories or tables only once. No
    // ORDER BY is given, so the list order is whatever SQLite returns.
    String sqlString = "SELECT DISTINCT " + HAND_COL + " FROM (SELECT * FROM ranges UNION SELECT * FROM single_cards) " +
            "WHERE " + HAND_CATEGORY_COL + " IN(";

    for (int i = 0; i < handCategories.length; i++) {
      sqlString += "?" + (i == handCategories.length-1 ? ");" : ", ");
    }

    SQLiteDatabase db = this.getReadableDatabase();

    Cursor cursor = db.rawQuery(sqlString, handCategories);

    while (cursor.moveToNext()) {
      handsList.add(cursor.getString(0));
    }

    cursor.close();
    db.close();

    return handsList;
  };

  /**
   * Runs one getAllHandsList query per entry, keyed by the same sub-range id, and each query opens
   * and closes the database in turn.
   */
  public HashMap<Integer, ArrayList<String>> getAllHandsForSubRanges(HashMap<Integer, String> subRanges) {
    HashMap<Integer, ArrayList<String>> result = new HashMap<>();
    for(Integer subRangeId : subRanges.keySet()) {
      result.put(subRangeId, getAllHandsList(subRanges.get(subRangeId)));
    }

    return result;
  };

  protected String removeWhiteSpaces(String value) {
    // \s matches spaces, tabs and line breaks, so "A K" also collapses to "AK".
    return value.replaceAll("\\s", "");
  }

  @Override
  public void onCreate(SQLiteDatabase db) {

    // Runs once, when the database file is first created, and seeds both tables from the two maps.
    // Categories mapped to null are skipped.
    LibRange libRange = new LibRange();
    HashMap<String, String[]> ranges = libRange.getRanges();
    HashMap<String, String[]> singleCards = libRange.getSingleCards();

    db.execSQL(RANGES_TABLE_CREATE);
    db.execSQL(SINGLE_CARDS_TABLE_CREATE);

    for (String handCategory : ranges.keySet()) {

      String[] hands = ranges.get(handCategory);

      if (hands == null) continue;

      for (String hand : hands) {

        // Binding the category and hand as arguments avoids quoting problems in the stored text.
        db.execSQL(RANGES_TABLE_INSERT, new String[]{handCategory, hand});
      }
    }

    for (String handCategory : singleCards.keySet()) {

      String[] hands = singleCards.get(handCategory);

      if (hands == null) continue;

      for (String hand : hands) {

        db.execSQL(SINGLE_CARDS_TABLE_INSERT, new String[]{handCategory, hand});
      }
    }

  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

  }
}
