/*
 * Builds a quiz screen with a left navigation drawer and a toolbar, then starts
 * QuizQuestionPopulator to load the ranges. setQuizRanges only stores the lists.
 * generateNewQuestion draws one range from each list and keeps the answer in correctShare.
 * updateResults reads correctShare to report the previous answer, then calls generateNewQuestion,
 * so -1 in correctShare marks that no question is open. The view fields and drawerListener are set
 * in onCreate, so the other methods assume it has run.
 */
package com.obmedor.pokerranges;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obmedor.pokerranges.asyncTasks.QuizQuestionPopulator;
import com.obmedor.pokerranges.eventHandler.LeftMenuEventHandler;
import com.obmedor.pokerranges.eventHandler.NextQuestionHandler;
import com.obmedor.pokerranges.libCards.LibCards;
import com.obmedor.pokerranges.rightMenu.NamedString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

/**
 * Asks what share of a basis range's combos a test range hits. QuizQuestionPopulator hands in the
 * ranges from R.raw.charts; the next-question button shows the right share beside the guess and
 * draws the next question.
 */
public class QuizActivity extends AppCompatActivity implements MyResultActivityInterface {

    /**
     * Both lists start empty, so a question drawn before any ranges arrive shows the no-question
     * text instead of reaching random.nextInt(0), which throws.
     */
    private ArrayList<NamedString> basisRanges = new ArrayList<>();
    private ArrayList<NamedString> testRanges = new ArrayList<>();
    private LibCards libCards = new LibCards();
    /**
     * The generator is unseeded, so questions vary between runs; with one range in each list the
     * draw is fixed.
     */
    private Random random = new Random();

    // Right share of the current question in whole percent, -1 while there is no question.
    private int correctShare = -1;

    private TextView questionTextView;
    private EditText guessInput;
    private TextView resultTextView;
    private ActionBarDrawerToggle drawerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        setTitle(R.string.title_activity_quiz);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerMother);
        ListView leftMenu = (ListView) findViewById(R.id.drawerLeft);
        leftMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.leftMenu)));
        leftMenu.setOnItemClickListener(new LeftMenuEventHandler());

        drawerListener = new ActionBarDrawerToggle(this, drawerLayout, R.string.left_drawer_open, R.string.left_drawer_close);
        drawerLayout.setDrawerListener(drawerListener);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        questionTextView = (TextView) findViewById(R.id.quizQuestion);
        guessInput = (EditText) findViewById(R.id.quizGuessInput);
        resultTextView = (TextView) findViewById(R.id.quizResult);
        findViewById(R.id.nextQuestionButton).setOnClickListener(new NextQuestionHandler(this));

        new QuizQuestionPopulator(this).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button to open or close the drawer; other items fall through
        // to the default handling.
        if (drawerListener.onOptionsItemSelected(item))
            return true;
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the restored state is applied, so the drawer indicator matches whether the
        // drawer is open.
        drawerListener.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerListener.onConfigurationChanged(newConfig);
    }

    /**
     * Keeps the caller's lists as they are and draws no question; call generateNewQuestion
     * afterwards to use them.
     */
    public void setQuizRanges(ArrayList<NamedString> basisRanges, ArrayList<NamedString> testRanges) {
        this.basisRanges = basisRanges;
        this.testRanges = testRanges;
    }

    /**
     * Draws one basis and one test range; the right share is the part of the basis combos that the
     * test range hits.
     */
    public void generateNewQuestion() {
        if (basisRanges.isEmpty() || testRanges.isEmpty()) {
            correctShare = -1;
            questionTextView.setText(R.string.quizNoQuestion);
            return;
        }
        NamedString basisRange = basisRanges.get(random.nextInt(basisRanges.size()));
        NamedString testRange = testRanges.get(random.nextInt(testRanges.size()));

        // The basis range goes through getCombos, so single-card tokens in it add nothing.
        Vector<String> basisCombos = libCards.getCombos(basisRange.getArgument());
        // The test range goes through getExcludeCombos, so a card such as As counts as every combo
        // that holds it. Example: basis AA,KK has 12 combos; test As,Ah,Ad,Ac holds every ace
        // combo, so the 6 AA combos hit and hits is 6.
        int hits = libCards.getRangeIntersection(basisCombos, libCards.getExcludeCombos(testRange.getArgument())).size();
        // Integer division rounds down: 6 * 100 / 12 gives 50, and 1 hit out of 3 gives 33. A
        // basis with no known tokens has no combos and scores 0 rather than dividing by zero.
        correctShare = basisCombos.isEmpty() ? 0 : hits * 100 / basisCombos.size();
        questionTextView.setText(getString(R.string.quizQuestion, testRange.getName(), basisRange.getName()));
    }

    /**
     * Called by the next-question button: shows the answer to the current question, then draws
     * the next one.
     */
    @Override
    public void updateResults() {
        // With no open question the old result text stays; only the input is cleared before the
        // next draw.
        if (correctShare >= 0) {
            String guess = guessInput.getText().toString();
            // The guess is echoed as typed with a percent sign; it is never parsed or compared
            // with the answer.
            resultTextView.setText(getString(R.string.quizResult, correctShare,
                    guess.isEmpty() ? getString(R.string.quizNoGuess) : guess + "%"));
        }
        guessInput.setText("");
        generateNewQuestion();
    }

    /**
     * Of MyResultActivityInterface this screen uses only updateResults; the remaining callbacks do
     * nothing.
     */
    @Override
    public void update(String message) {

    }

    @Override
    public void updateAfterBasisRangeCalculation(HashMap<Integer, ArrayList<String>> retValue) {

    }

    @Override
    public void updateAfterTestRangeCalculation(ArrayList<String> retValue) {

    }

    @Override
    public void updateAfterExcludeRangeCalculation(ArrayList<String> retValue) {

    }

    @Override
    public void updateRangeInput(int result, String kindOfCheck) {

    }
}
