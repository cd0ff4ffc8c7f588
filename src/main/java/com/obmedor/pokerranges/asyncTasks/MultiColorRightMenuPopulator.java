/*
 * Same background loading as the main-screen populator, but for the multi-colour screen's right
 * drawer. doInBackground reads the group of the raw charts JSON named by the first parameter into
 * groups and returns that name. onPostExecute builds the adapter, aims it at the multi-colour test
 * input for "testRanges" or at the range matrix for "matrixApplicationRanges", installs it and
 * collapses all groups.
 */
package com.obmedor.pokerranges.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ExpandableListView;

import com.obmedor.pokerranges.R;
import com.obmedor.pokerranges.rightMenu.NamedString;
import com.obmedor.pokerranges.rightMenu.RightMenuAdapter;
import com.obmedor.pokerranges.rightMenu.RightMenuItemGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiColorRightMenuPopulator extends AsyncTask<String, String, String> {
  private ExpandableListView rightMenu;
  /**
   * Filled in the background and consumed by the UI runnable; it is empty after any parse failure.
   */
  private Vector<RightMenuItemGroup> groups;
  private Activity parent;
  private RightMenuAdapter rightMenuAdapter;
  /**
   * Holds the key passed to execute, used to choose the adapter's target view.
   */
  private String result;



  public MultiColorRightMenuPopulator(Activity parent, ExpandableListView rightMenu) {
    this.rightMenu = rightMenu;
    this.parent = parent;
  }

  @Override
  protected String doInBackground(String... params) {
    // The first parameter selects the JSON array and is returned so the post step can route the
    // menu.
    groups = createRightMenuGroups(params[0]);
    return params[0];
  }

  @Override
  public void onPostExecute(String s) {
    super.onPostExecute(s);
    this.result = s;
    Log.d("RMP onPostExecute", s);

    parent.runOnUiThread(new Runnable() {
      @Override
      public void run() {

        // The adapter is recreated each run; a key other than the two checked below leaves the
        // target view unset.
        rightMenuAdapter = new RightMenuAdapter(parent, groups, R.id.multiColorRangeInputMatrix);
        if(result == "testRanges") {
        rightMenuAdapter.setViewForActionId(R.id.mcTestRangeInput);
        }
        if(result == "matrixApplicationRanges") {
        rightMenuAdapter.setViewForActionId(R.id.multiColorRangeInputMatrix);
        }
        rightMenu.setAdapter(rightMenuAdapter);
        rightMenuAdapter.notifyDataSetChanged();

        // Collapses each group so the refreshed drawer opens with no group expanded.
        for(int i=0; i < rightMenuAdapter.getGroupCount(); i++) {
          rightMenu.collapseGroup(i);
        }
      }
    });
  }

  /**
   * creates groups and subentries of right menu from R.raw.charts
   * @return Vector of filled RightMenuItemGroup objects
   */
  private Vector<RightMenuItemGroup> createRightMenuGroups(String rangeName){
    Log.d("RMP createRMG", rangeName);
    Vector<RightMenuItemGroup> result = new Vector<>();

    // Reads the whole charts resource into memory byte by byte; an IOException only prints its
    // trace, and parsing continues on the bytes read.
    InputStream inputStream = parent.getResources().openRawResource(R.raw.charts);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    int byteInt;
    try {
      byteInt = inputStream.read();
      while (byteInt != -1) {
        byteArrayOutputStream.write(byteInt);
        byteInt = inputStream.read();
      }
      inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    String charts = byteArrayOutputStream.toString();
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(charts);
      // The named array must exist; otherwise the exception leads to an empty group list.
      JSONArray ranges = jsonObject.getJSONArray(rangeName);

      int numberOfGroups = ranges.length();
      JSONObject group;
      JSONArray namedStrings;
      JSONObject namedString;
      Iterator keys;
      String groupName;
      String namedStringName;

      int numberOfNamedStrings;
      // Only the first key of each group object and of each entry object is read, so extra keys
      // are ignored.
      for (int i = 0; i < numberOfGroups; i++) {
        group = ranges.getJSONObject(i);
        keys = group.keys();
        groupName = (String) keys.next();
        RightMenuItemGroup rangeGroup = new RightMenuItemGroup();
        rangeGroup.setName(groupName);
        namedStrings = group.getJSONArray(groupName);

        numberOfNamedStrings = namedStrings.length();
        for (int j = 0; j < numberOfNamedStrings; j++) {
          namedString = namedStrings.getJSONObject(j);
          NamedString subRangeGroup = new NamedString();
          keys = namedString.keys();
          namedStringName = (String) keys.next();
          subRangeGroup.setName(namedStringName);
          subRangeGroup.setArgument(namedString.getString(namedStringName));
          rangeGroup.add(subRangeGroup);
        }

        result.add(rangeGroup);
      }

    } catch(Exception ex) {
      // On any failure the partly built result is discarded and an empty vector is returned.
      ex.printStackTrace();
      return new Vector<RightMenuItemGroup>();
    }

    return result;
  }
}
