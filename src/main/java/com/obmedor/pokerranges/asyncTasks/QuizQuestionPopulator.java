/*
 * Background loader that builds the two quiz range lists from the raw charts JSON and hands them
 * to QuizActivity. doInBackground flattens every entry under "matrixApplicationRanges" into the
 * basis list and every entry under "testRanges" into the test list. onPostExecute passes both
 * lists to the activity and then asks it for a new question, so ranges are set before the first
 * question is generated.
 */
package com.obmedor.pokerranges.asyncTasks;

import android.os.AsyncTask;

import com.obmedor.pokerranges.QuizActivity;
import com.obmedor.pokerranges.R;
import com.obmedor.pokerranges.rightMenu.NamedString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizQuestionPopulator extends AsyncTask {
  private QuizActivity parent;

  /**
   * Both lists are filled in the background and read in onPostExecute.
   */
  private ArrayList<NamedString> quizBasisRanges = new ArrayList<NamedString>();
  private ArrayList<NamedString> quizTestRanges = new ArrayList<NamedString>();
  private JSONObject jsonObject;

  public QuizQuestionPopulator(QuizActivity parent) {
    this.parent = parent;
  }

  @Override
  protected String doInBackground(Object... params) {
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

    try {
      String charts = byteArrayOutputStream.toString();
      jsonObject = new JSONObject(charts);
      // Each element is a one-key object mapping a group name to an array of one-key objects, each
      // mapping a name to a range string.
      JSONArray matrixApplicationRanges = jsonObject.getJSONArray("matrixApplicationRanges");

      JSONObject groupWithSubRanges;
      JSONArray subRanges;
      Iterator<String> keys;
      String groupName;
      JSONObject subRange;
      NamedString namedString;
      for(int i = 0; i < matrixApplicationRanges.length(); i++) {
        groupWithSubRanges = matrixApplicationRanges.getJSONObject(i);
        keys = groupWithSubRanges.keys();
        groupName = keys.next();

        subRanges = groupWithSubRanges.getJSONArray(groupName);
        for(int j = 0; j < subRanges.length(); j++) {
          subRange = subRanges.getJSONObject(j);
          namedString = new NamedString();
          keys = subRange.keys();
          String subgroupName = keys.next();
          // basis range names combine group and subgroup name
          namedString.setName(groupName + " " + subgroupName);
          namedString.setArgument(subRange.getString(subgroupName));

          quizBasisRanges.add(namedString);
        }
      }

      JSONArray testRanges = jsonObject.getJSONArray("testRanges");
      JSONObject categoriesWithSubRanges;
      JSONArray subranges;
      for(int i = 0; i < testRanges.length(); i++) {
        categoriesWithSubRanges = testRanges.getJSONObject(i);
        keys = categoriesWithSubRanges.keys();
        groupName = keys.next();
        subranges = categoriesWithSubRanges.getJSONArray(groupName);

        for(int j = 0; j < subranges.length(); j++) {
          subRange = subranges.getJSONObject(j);
          namedString = new NamedString();
          keys = subRange.keys();
          String subgroupName = keys.next();
          // Test range names use only the entry name; the group name is dropped.
          namedString.setName(subgroupName);
          namedString.setArgument(subRange.getString(subgroupName));

          quizTestRanges.add(namedString);
        }
      }

    } catch (Exception ex) {
      ex.printStackTrace();
      // Any failure, even one in the test section, resets both lists, so the quiz receives two
      // empty lists rather than one partial list.
      quizBasisRanges = new ArrayList<NamedString>();
      quizTestRanges = new ArrayList<NamedString>();
    }

    return null;
  }




  @Override
  protected void onPostExecute(Object result) {
    // Ranges are handed over before generateNewQuestion, which runs only after this call.
    parent.setQuizRanges(quizBasisRanges, quizTestRanges);
    parent.generateNewQuestion();
  }


}
