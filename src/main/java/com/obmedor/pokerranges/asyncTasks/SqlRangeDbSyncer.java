/*
 * Runs one SqlLibRange operation off the UI thread and hands its result back to the activity or
 * fragment that started it. The operation is chosen by the request string passed to execute.
 * Constructors set the inputs and the callback owner. doInBackground stores its result in a field
 * and returns the request string. onPostExecute dispatches on that string to the matching update
 * method. Requests are compared by reference against these constants, so callers must pass the
 * constants themselves.
 */
package com.obmedor.pokerranges.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.obmedor.pokerranges.MyResultActivityInterface;
import com.obmedor.pokerranges.fragments.RangeAnalysisTextResultsFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class SqlRangeDbSyncer extends AsyncTask<String, String, String> {

  /**
   * Request keys passed as the first execute argument and echoed back to onPostExecute.
   */
  public static String INIT_DATABASE = "initDB";
  public static String VALIDATE_BASIS_RANGE = "validateBasisRange";
  public static String VALIDATE_EXCLUDE_RANGE = "validateExcludeRange";
  public static String VALIDATE_TEST_RANGE = "validateTestRange";
  public static String GET_ALL_HANDS_FOR_BASIS_RANGE = "getAllHandsForBasisRange";
  public static String GET_ALL_HANDS_FOR_EXCLUDE_RANGE = "getAllHandsForExcludeRange";
  public static String GET_ALL_HANDS_FOR_EXCLUDE_RANGE_MC = "getAllHandsForExcludeRangeMC";
  public static String GET_ALL_HANDS_FOR_TEST_RANGE = "getAllHandsForTestRange";
  public static String GET_ALL_HANDS_FOR_BASIS_SUB_RANGES = "getAllHandsForBasisSubRanges";

  /**
   * Each constructor sets only one of these two fields. The fragment constructor leaves parent
   * null until onPostExecute fills it in.
   */
  private MyResultActivityInterface parent;
  private RangeAnalysisTextResultsFragment parentFragment;
  /**
   * Result fields written in the background and read by the UI callback, one per kind of request.
   */
  private int rangeCount;
  private String range;
  private ArrayList<String> handsList;
  private HashMap<Integer, ArrayList<String>> subRangesListMap;
  private HashMap<Integer, String> subRanges;

  public SqlRangeDbSyncer(MyResultActivityInterface parent) {
    this.parent = parent;
  }

  public SqlRangeDbSyncer(MyResultActivityInterface parent, String range) {
    this.parent = parent;
    this.range = range;
  }

  public SqlRangeDbSyncer(MyResultActivityInterface parent, HashMap<Integer, String> subRanges) {
    this.subRanges = subRanges;
    this.parent = parent;
  }

  /**
   * Only the GET_ALL_HANDS requests fall back to the fragment's context. Any other request reaches
   * parent.getApplicationContext() and therefore needs an activity constructor.
   */
  public SqlRangeDbSyncer(RangeAnalysisTextResultsFragment parent, String range) {
    this.parentFragment = parent;
    this.range = range;
  }

  @Override
  protected String doInBackground(String... args) {

    String request = args[0];

    if (request == INIT_DATABASE) {
      // Opening a writable database makes SQLiteOpenHelper create and seed the tables on first
      // run, after which the handle is closed straight away.
      new SqlLibRange(parent.getApplicationContext()).getWritableDatabase().close();
    }

    if (request == VALIDATE_BASIS_RANGE || request == VALIDATE_EXCLUDE_RANGE || request == VALIDATE_TEST_RANGE) {

      // Holds 0, the category count, or -1, as returned by validate.
      rangeCount = new SqlLibRange(parent.getApplicationContext()).validate(range);
    }

    if (request == GET_ALL_HANDS_FOR_BASIS_RANGE || request == GET_ALL_HANDS_FOR_EXCLUDE_RANGE || request == GET_ALL_HANDS_FOR_EXCLUDE_RANGE_MC || request == GET_ALL_HANDS_FOR_TEST_RANGE) {

      handsList = new SqlLibRange((parent == null) ? parentFragment.getContext() : parent.getApplicationContext()).getAllHandsList(range);
    }

    if (request == GET_ALL_HANDS_FOR_BASIS_SUB_RANGES) {

      subRangesListMap = new SqlLibRange(parent.getApplicationContext()).getAllHandsForSubRanges(subRanges);
    }

    // The request is returned so onPostExecute can tell which result field is filled.
    return request;
  }

  @Override
  public void onPostExecute(String request) {

    // Needs the fragment's activity to implement MyResultActivityInterface, or the cast fails.
    if (parent == null) parent = (MyResultActivityInterface) parentFragment.getActivity();

    parent.runOnUiThread(new Runnable() {

      @Override
      public void run() {

        if (request == INIT_DATABASE) {
          parent.update(request);
        } else if (request == VALIDATE_BASIS_RANGE || request == VALIDATE_EXCLUDE_RANGE || request == VALIDATE_TEST_RANGE) {

          parent.updateRangeInput(rangeCount, request);
        } else if (request == GET_ALL_HANDS_FOR_BASIS_RANGE) {

          // Fragment-directed results need parentFragment, so these requests must come from the
          // fragment constructor.
          parentFragment.updateAfterBasisRangeCalculation(handsList);
        } else if (request == GET_ALL_HANDS_FOR_EXCLUDE_RANGE) {

            Log.d("SqlRangeDbSyncer", "parent=null");
          parentFragment.updateAfterExcludeRangeCalculation(handsList);
        } else if (request == GET_ALL_HANDS_FOR_EXCLUDE_RANGE_MC) {

          // The MC variant reports to the activity rather than the fragment.
          parent.updateAfterExcludeRangeCalculation(handsList);
        } else if (request == GET_ALL_HANDS_FOR_TEST_RANGE) {

          parentFragment.updateAfterTestRangeCalculation(handsList);
        } else if (request == GET_ALL_HANDS_FOR_BASIS_SUB_RANGES) {

          parent.updateAfterBasisRangeCalculation(subRangesListMap);
        }

      }
    });

    super.onPostExecute(request);
  }
}
