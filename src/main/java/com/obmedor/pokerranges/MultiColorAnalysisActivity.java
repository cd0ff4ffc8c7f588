/*
 * Hosts a screen where a colour-coded basis range is painted on a matrix, while exclude and test
 * ranges are typed into two text fields, and shows the results on two swipeable result fragments
 * plus one counter tile per colour. Results come from one of two paths. The asynchronous path runs
 * updateResults, then the exclude-range query, then updateAfterExcludeRangeCalculation, which
 * starts the basis sub-range query whose callback builds the tiles. The synchronous path,
 * updateResultsSynchronously, runs after each field validation and computes the same counts in
 * place. Focus on either text field locks the matrix, and the next touch on the matrix unlocks it.
 */
package com.obmedor.pokerranges;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.gridlayout.widget.GridLayout;

import com.obmedor.pokerranges.asyncTasks.MultiColorRightMenuPopulator;
import com.obmedor.pokerranges.asyncTasks.SqlRangeDbSyncer;
import com.obmedor.pokerranges.customViews.RangeInputMatrix;
import com.obmedor.pokerranges.customViews.scrollView.CustomScrollView;
import com.obmedor.pokerranges.customViews.viewPager.CustomPagerAdapter;
import com.obmedor.pokerranges.customViews.viewPager.CustomViewPager;
import com.obmedor.pokerranges.eventHandler.CustomOnPageChangeListener;
import com.obmedor.pokerranges.eventHandler.ExcludeRangeInputHandler;
import com.obmedor.pokerranges.eventHandler.LeftMenuEventHandler;
import com.obmedor.pokerranges.eventHandler.RangeInputMatrixInputHandler;
import com.obmedor.pokerranges.eventHandler.TestRangeInputHandler;
import com.obmedor.pokerranges.fragments.RangeAnalysisChartResultsFragment;
import com.obmedor.pokerranges.fragments.RangeAnalysisTextResultsFragment;
import com.obmedor.pokerranges.libCards.LibCards;
import com.obmedor.pokerranges.libCards.LibCardsModern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class MultiColorAnalysisActivity extends AppCompatActivity implements MyResultActivityInterface, View.OnTouchListener, AdapterView.OnItemClickListener, RangeAnalysisTextResultsFragment.OnFragmentInteractionListener, RangeAnalysisChartResultsFragment.OnFragmentInteractionListener {

    private String excludeRangeText;
    private String testRangeText;
    private RangeInputMatrix rangeInputMatrix;
    private String basisRangeText;

    /**
     * Used only by updateAfterBasisRangeCalculation; updateResultsSynchronously uses its own
     * LibCards instance instead.
     */
    private LibCardsModern libCards = new LibCardsModern();

    /**
     * Grid of per-colour count tiles, rebuilt from scratch by each result path; assigned in
     * initOutputComponents, so any update before onCreate finishes would find it null.
     */
    private GridLayout multiColorAnalysisGroupCounter;

    //left menu controls
    private DrawerLayout drawerLayout;
    private ListView leftMenu;
    private String[] leftMenuEntries;
    private ActionBarDrawerToggle drawerListener;

    //right menu controls
    private ExpandableListView rightMenu;

    //fragment controls
    private RangeAnalysisTextResultsFragment rangeAnalysisTextResultsFragment = RangeAnalysisTextResultsFragment.newInstance(this);
    /**
     * Both fragments are built during field initialisation, before onCreate, with this activity as
     * their listener; onCreate later hands them to the pager adapter.
     */
    private RangeAnalysisChartResultsFragment rangeAnalysisChartResultsFragment = RangeAnalysisChartResultsFragment.newInstance(this);

    private EditText excludeRangeInput;
    private EditText testRangeInput;

    /**
     * Combos of the latest exclude-range query result; the basis callback subtracts it from each
     * colour's range.
     */
    private ArrayList<String> excludeRangeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_color_analysis);
        setTitle(R.string.title_activity_multi);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerMother);
        leftMenu = (ListView) findViewById(R.id.drawerLeft);
        leftMenuEntries = getResources().getStringArray(R.array.leftMenu);
        leftMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, leftMenuEntries));
        // Touch routing and the title come first, because the matrix is a child of the scroll view
        // and would otherwise compete with it for drag gestures.
        leftMenu.setOnItemClickListener(new LeftMenuEventHandler());

        drawerListener = new ActionBarDrawerToggle(this, drawerLayout, R.string.left_drawer_open, R.string.left_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        rightMenu = (ExpandableListView) findViewById(R.id.drawerRight);
        // Fills the right drawer with the matrix-related range groups; reset reloads the same
        // group and the test field's focus listener swaps in the test groups.
        new MultiColorRightMenuPopulator(this, rightMenu).execute("matrixApplicationRanges");

        // The toggle must be registered as the drawer listener so the toolbar's home icon follows
        // the drawer's open and closed state.
        drawerLayout.setDrawerListener(drawerListener);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.rangeInputMatrix = (RangeInputMatrix) findViewById(R.id.multiColorRangeInputMatrix);
        // The matrix is a child of this scroll view and is given it as its touch interceptor, so
        // painting drags on the matrix and scroll drags can be told apart.
        this.rangeInputMatrix.setTouchInterceptor((CustomScrollView) findViewById(R.id.theMotherScrollView));
        this.rangeInputMatrix.setTitle(getResources().getString(R.string.basisRange));
        this.rangeInputMatrix.setRangeMatrixInputHandler(new RangeInputMatrixInputHandler(this));
        this.rangeInputMatrix.setOnTouchListener(this);

        // Runs after the matrix is configured, because the input listeners and the final
        // setIsEditable(true) call act on rangeInputMatrix.
        this.initInputComponents();

        CustomViewPager rangeAnalysisViewPager = (CustomViewPager) findViewById(R.id.rangeAnalysisViewPager);
        rangeAnalysisViewPager.addOnPageChangeListener(new CustomOnPageChangeListener(rangeAnalysisViewPager));

        // The adapter's page order follows the addItem order: text results first, chart results
        // second.
        CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(this.getSupportFragmentManager());
        pagerAdapter.addItem(this.rangeAnalysisTextResultsFragment);
        pagerAdapter.addItem(this.rangeAnalysisChartResultsFragment);
        rangeAnalysisViewPager.setAdapter(pagerAdapter);

        // Must run before any update path, since it assigns multiColorAnalysisGroupCounter, which
        // every result method clears first.
        this.initOutputComponents();

        // Starts empty so that a basis result arriving before any exclude result subtracts
        // nothing.
        this.excludeRangeList = new ArrayList<String>();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle consume the home-icon tap to open or close the left drawer before
        // normal menu handling.
        if(this.drawerListener.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the restore in onPostCreate, so the toggle icon matches a drawer
        // that was restored open.
        this.drawerListener.syncState();
        this.alignLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.drawerListener.onConfigurationChanged(newConfig);
        // Realigns the matrix after a rotation or other configuration change, since the activity
        // handles that change itself.
        this.alignLayout();
    }

    private void alignLayout() {
        this.rangeInputMatrix.alignLayout();
    }

    /**
     * A touch on the matrix while a text field has taken painting away makes it editable again.
     */
    @Override
    public boolean onTouch(View motherView, MotionEvent event) {
        if(!this.rangeInputMatrix.isEditable()) {
            this.rangeInputMatrix.setIsEditable(true);
            this.reset();
        }
        // Returns false so the matrix still receives and paints the same touch.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void updateResults() {
        Log.d("updateResults", " --> enter function");
        // Clears the old tiles at once, so stale counts are not shown while the asynchronous
        // queries run.
        this.multiColorAnalysisGroupCounter.removeAllViews();

        this.excludeRangeText = this.excludeRangeInput.getText().toString();
        this.testRangeText = this.testRangeInput.getText().toString();
        this.basisRangeText = this.rangeInputMatrix.getText();

        this.rangeAnalysisTextResultsFragment.updateResults(this.basisRangeText, this.excludeRangeText, this.testRangeText);
        this.rangeAnalysisChartResultsFragment.updateResults(this.basisRangeText, this.excludeRangeText, this.testRangeText);

        (new SqlRangeDbSyncer(this, this.excludeRangeText)).execute(SqlRangeDbSyncer.GET_ALL_HANDS_FOR_EXCLUDE_RANGE_MC);
    }

    @Override
    public void updateAfterBasisRangeCalculation(HashMap<Integer, ArrayList<String>> retValue) {
        Log.d("AfterBasisRangeCalc", " --> enter function");
        Context context = this.multiColorAnalysisGroupCounter.getContext();
        this.multiColorAnalysisGroupCounter.removeAllViews();
        String rangeText = "";

        // Each key is a colour int from the matrix, and its list holds the hands painted in that
        // colour; HashMap order decides tile order.
        Set<Integer> keys = retValue.keySet();
        for(Integer key : keys) {
            ArrayList<String> colorRange = retValue.get(key);
            for(String card : colorRange) {
                rangeText += card + ",";
            }

            // The tile count is the colour's hands minus the stored exclude list. For example, 12
            // combos with 6 of them excluded gives a tile showing 6.
            Vector<String> finalRange = libCards.getRangeComplement(new Vector<String>(colorRange), new Vector<String>(this.excludeRangeList));
            int absoluteCountForColor = finalRange.size();

            TextView colorElement = new TextView(context);
            colorElement.setText(String.valueOf(absoluteCountForColor));
            colorElement.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_with_border));
            // The key is passed straight in as the ARGB colour, so MULTIPLY tints the bordered
            // tile shape in that colour.
            colorElement.getBackground().setColorFilter(key, PorterDuff.Mode.MULTIPLY);

            this.multiColorAnalysisGroupCounter.addView(colorElement);
        }
    }

    @Override
    public void updateAfterTestRangeCalculation(ArrayList<String> result) {

    }

    @Override
    public void updateAfterExcludeRangeCalculation(ArrayList<String> retValue) {
        Log.d("AfterExcludeRangeCalc", " --> enter function");
        // A null result is treated as "nothing excluded", so the complement in the basis callback
        // always gets a list.
        if(retValue == null) {
            retValue = new ArrayList<String>();
        }

        // Stored before the basis query starts, so the basis callback subtracts this exclude
        // result.
        this.excludeRangeList = retValue;
        HashMap<Integer, String> valueMap = this.rangeInputMatrix.getValueMap();
        (new SqlRangeDbSyncer(this, valueMap)).execute(SqlRangeDbSyncer.GET_ALL_HANDS_FOR_BASIS_SUB_RANGES);
    }

    /**
     * Does the same tile and fragment update as the asynchronous chain, but parses the ranges in
     * place with LibCards rather than querying the database.
     */
    public void updateResultsSynchronously() {
        LibCards libCards = new LibCards();

        Context context = this.multiColorAnalysisGroupCounter.getContext();
        this.multiColorAnalysisGroupCounter.removeAllViews();

        String newBasisRangeString = "";
        String excludeRangeString = this.excludeRangeInput.getText().toString();
        String testRangeString = this.testRangeInput.getText().toString();
        // Parsed once and reused as the subtrahend for every colour.
        Vector<String> excludeRange = libCards.getExcludeCombos(excludeRangeString);

        HashMap<Integer, String> valueMap = this.rangeInputMatrix.getValueMap();
        Set<Integer> keys = valueMap.keySet();
        for(Integer key : keys) {
            String basisRangeString = valueMap.get(key);
            // Joins every colour's range into one basis string for the fragments. For example, red
            // "AA,KK" and blue "AKs" give "AA,KK,AKs,".
            newBasisRangeString += basisRangeString + ",";
            Vector<String> basisRange = libCards.getCombos(basisRangeString);
            Vector<String> finalRange = libCards.getRangeComplement(basisRange, excludeRange);
            int absoluteCountForColor = finalRange.size();

            TextView colorElement = new TextView(context);
            colorElement.setText(String.valueOf(absoluteCountForColor));
            colorElement.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_with_border));
            colorElement.getBackground().setColorFilter(key, PorterDuff.Mode.MULTIPLY);

            this.multiColorAnalysisGroupCounter.addView(colorElement);
        }
        // Removes the trailing comma, so "AA,KK,AKs," becomes "AA,KK,AKs"; Math.max keeps an empty
        // map from producing substring(0, -1).
        newBasisRangeString = newBasisRangeString.substring(0, Math.max(0, newBasisRangeString.length() - 1));

        this.rangeAnalysisTextResultsFragment.updateResults(newBasisRangeString, excludeRangeString, testRangeString);
        this.rangeAnalysisChartResultsFragment.updateResults(newBasisRangeString, excludeRangeString, testRangeString);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void initInputComponents() {
        this.excludeRangeInput = (EditText) findViewById(R.id.mcExcludeRangeInput);
        // Each text watcher gets both the field and this activity, which later receives its
        // validation result through updateRangeInput.
        this.excludeRangeInput.addTextChangedListener(new ExcludeRangeInputHandler(this.excludeRangeInput, this));

        this.excludeRangeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // Locks matrix painting while the keyboard field is active; onTouch unlocks it
                    // on the next matrix touch.
                    rangeInputMatrix.setIsEditable(false);
                }
            }
        });

        this.excludeRangeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on an already-focused field fires no focus change, so the lock is
                // applied here too.
                view.requestFocus();
                rangeInputMatrix.setIsEditable(false);
            }
        });

        this.testRangeInput = (EditText) findViewById(R.id.mcTestRangeInput);
        this.testRangeInput.addTextChangedListener(new TestRangeInputHandler(this.testRangeInput, this));
        this.testRangeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    rangeInputMatrix.setIsEditable(false);
                }

                // Runs on both focus gain and focus loss, so the right drawer shows the test-range
                // groups either way until reset reloads the matrix groups.
                new MultiColorRightMenuPopulator(getActivity(), rightMenu).execute("testRanges");
            }
        });
        this.testRangeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.requestFocus();
                rangeInputMatrix.setIsEditable(false);
            }
        });

        // The matrix starts editable; onTouch only unlocks it when it is locked.
        this.rangeInputMatrix.setIsEditable(true);
    }

    private void initOutputComponents() {
        this.multiColorAnalysisGroupCounter = (GridLayout) findViewById(R.id.multiColorAnalysisGroupCounter);

        // Only the text fragment is initialised here.
        this.rangeAnalysisTextResultsFragment.initFragment();
    }

    public void reset() {
        // Puts the right drawer back to the matrix groups, then hides the keyboard of whichever
        // view holds focus.
        new MultiColorRightMenuPopulator(this.getActivity(), this.rightMenu).execute("matrixApplicationRanges");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, and its window token is needed to
        // hide the keyboard.
        if(this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void updateRangeInput(int result, String kindOfCheck) {
        // The == test compares string references, so only the
        // SqlRangeDbSyncer.VALIDATE_EXCLUDE_RANGE constant object itself selects the exclude
        // field; any other value selects the test field.
        EditText input = (kindOfCheck == SqlRangeDbSyncer.VALIDATE_EXCLUDE_RANGE) ? this.excludeRangeInput : this.testRangeInput;
        Drawable inputBackgroundShape = input.getBackground();
        // 0 tints the field white and -1 tints it red; any other value, such as a positive count,
        // tints it green.
        switch(result) {
            case 0:
                //set background white
                inputBackgroundShape.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                break;
            case -1:
                //set background red
                inputBackgroundShape.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                break;
            default:
                //set background green
                inputBackgroundShape.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
                break;

        }
        // Every validation result, including a red one, recomputes tiles and fragments from the
        // current field text.
        this.updateResultsSynchronously();
    }

    @Override
    public void update(String message) {

    }

    /**
     * Lets anonymous listeners pass the activity, since inside them "this" is the listener.
     */
    private Activity getActivity() {
        return this;
    }
}
