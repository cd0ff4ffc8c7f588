package com.obmedor.pokerranges;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callbacks the range tasks use to report back. runOnUiThread and getApplicationContext are
 * already met by any Activity.
 */
public interface MyResultActivityInterface {
    public void runOnUiThread(Runnable action);
    public Context getApplicationContext();
    public void update(String message);
    public void updateAfterBasisRangeCalculation(HashMap<Integer, ArrayList<String>> retValue);
    public void updateAfterTestRangeCalculation(ArrayList<String> retValue);
    public void updateAfterExcludeRangeCalculation(ArrayList<String> retValue);
    public void updateResults();
    public void updateRangeInput(int result, String kindOfCheck);
}
