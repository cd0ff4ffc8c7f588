/*
 * Opens the quiz screen and checks that a random chart question appears. It then supplies fixed
 * ranges to check the scored answer, the cleared guess and the no-question case.
 */
package com.obmedor.pokerranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.obmedor.pokerranges.rightMenu.NamedString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
  private QuizActivity activity;

  @Before
  public void openScreen() {
    activity = Robolectric.buildActivity(QuizActivity.class).setup().get();
    AsyncTasks.settle();
  }

  @Test
  public void asksAboutChartRangesAndAnswersTheGuess() {
    String question = text(R.id.quizQuestion);
    // The drawn question varies, so only its shape and the start of the basis name are checked.
    assertTrue(question, question.matches("What share of (Pairs|Open raise) .+ does .+ hit\\?"));

    // One range per list fixes the draw: AA,KK has 12 combos and the ace cards hit the 6 AA
    // combos, so the share is 50.
    activity.setQuizRanges(ranges("Pairs Premium pairs", "AA,KK"), ranges("An ace", "As,Ah,Ad,Ac"));
    activity.generateNewQuestion();
    assertEquals("What share of Pairs Premium pairs does An ace hit?", text(R.id.quizQuestion));

    ((EditText) activity.findViewById(R.id.quizGuessInput)).setText("30");
    activity.findViewById(R.id.nextQuestionButton).performClick();
    assertEquals(activity.getString(R.string.quizResult, 50, "30%"), text(R.id.quizResult));
    assertEquals("", text(R.id.quizGuessInput));

    // The same question is drawn again, and with an empty guess the no-guess text is shown.
    activity.findViewById(R.id.nextQuestionButton).performClick();
    assertEquals(activity.getString(R.string.quizResult, 50, activity.getString(R.string.quizNoGuess)), text(R.id.quizResult));
  }

  @Test
  public void withoutRangesThereIsNoQuestion() {
    // With empty lists a click shows the no-question text, and the next click leaves the result
    // text as it was.
    activity.setQuizRanges(new ArrayList<>(), new ArrayList<>());
    activity.findViewById(R.id.nextQuestionButton).performClick();
    assertEquals(activity.getString(R.string.quizNoQuestion), text(R.id.quizQuestion));
    String result = text(R.id.quizResult);
    activity.findViewById(R.id.nextQuestionButton).performClick();
    assertEquals(result, text(R.id.quizResult));
  }

  private static ArrayList<NamedString> ranges(String name, String argument) {
    NamedString range = new NamedString();
    range.setName(name);
    range.setArgument(argument);
    ArrayList<NamedString> ranges = new ArrayList<>();
    ranges.add(range);
    return ranges;
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
