/*
 * Screen where the user types three poker ranges (basis, exclude, test) and sees the analysis in a
 * two-page results pager, with a menu drawer on the left and a drawer of stored ranges on the
 * right. onCreate builds the drawers, toolbar, inputs and pager. A text watcher on each input is
 * given this activity, and updateRangeInput tints the matching field and then calls updateResults,
 * which sends all three texts to both result fragments. When the basis or test field gains focus,
 * the right drawer is rebuilt from the matching group of stored ranges.
 */
package com.obmedor.pokerranges;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obmedor.pokerranges.asyncTasks.MainRightMenuPopulator;
import com.obmedor.pokerranges.asyncTasks.SqlRangeDbSyncer;
import com.obmedor.pokerranges.customViews.viewPager.CustomPagerAdapter;
import com.obmedor.pokerranges.customViews.viewPager.CustomViewPager;
import com.obmedor.pokerranges.eventHandler.BasisRangeInputHandler;
import com.obmedor.pokerranges.eventHandler.CustomOnPageChangeListener;
import com.obmedor.pokerranges.eventHandler.ExcludeRangeInputHandler;
import com.obmedor.pokerranges.eventHandler.LeftMenuEventHandler;
import com.obmedor.pokerranges.eventHandler.TestRangeInputHandler;
import com.obmedor.pokerranges.fragments.RangeAnalysisChartResultsFragment;
import com.obmedor.pokerranges.fragments.RangeAnalysisTextResultsFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Controller for main activity. Sets up listeners and handles callbacks from them.
 */
public class TextInputAnalysisActivity extends AppCompatActivity
                  implements MyResultActivityInterface,
                             View.OnTouchListener,
                             AdapterView.OnItemClickListener,
                             RangeAnalysisTextResultsFragment.OnFragmentInteractionListener,
                             RangeAnalysisChartResultsFragment.OnFragmentInteractionListener {

  /**
   * Parent layout of both drawers; the toggle below is registered on it.
   */
  private DrawerLayout drawerLayout;
  private ListView leftMenu;
  private String[] leftMenuEntries;
  /**
   * Right drawer; its adapter is replaced each time a MainRightMenuPopulator finishes.
   */
  private ExpandableListView rightMenu;
  /**
   * Links the toolbar home button to the drawer; created in onCreate and used again in
   * onPostCreate, onOptionsItemSelected and onConfigurationChanged.
   */
  private ActionBarDrawerToggle drawerListener;

  /**
   * Built when the activity object is constructed, with the activity as its listener; this same
   * instance is added to the pager and updated in updateResults.
   */
  private RangeAnalysisTextResultsFragment rangeAnalysisTextResultsFragment =
      RangeAnalysisTextResultsFragment.newInstance(this);

  private RangeAnalysisChartResultsFragment rangeAnalysisChartResultsFragment =
         RangeAnalysisChartResultsFragment.newInstance(this);

  /**
   * The three range inputs are assigned in initInputComponents; updateResults and updateRangeInput
   * read them, so both need onCreate to have run first.
   */
  private EditText basisRangeInput;
  private EditText excludeRangeInput;
  private EditText testRangeInput;

  /**
   * sets up drawers, toolbar, range inputs and the result pager
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    setTitle(R.string.title_activity_main);

    drawerLayout = (DrawerLayout) findViewById(R.id.drawerMother);

    leftMenu     = (ListView)     findViewById(R.id.drawerLeft);
    leftMenuEntries = getResources().getStringArray(R.array.leftMenu);
    leftMenu.setAdapter(new ArrayAdapter<String>(this,
      android.R.layout.simple_list_item_1, leftMenuEntries));
    leftMenu.setOnItemClickListener(new LeftMenuEventHandler());

    // The overridden drawer callbacks only call super, so opening and closing the drawer adds no
    // behaviour of its own.
    drawerListener = new ActionBarDrawerToggle(
        this,
        drawerLayout,
        R.string.left_drawer_open,
        R.string.left_drawer_close) {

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
    // Fills the right drawer once at startup with the "standardRanges" group, so it has entries
    // before any input has focus.
    new MainRightMenuPopulator(this, rightMenu).execute(new String[]{"standardRanges"});

    drawerLayout.setDrawerListener(drawerListener);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
    toolbar.setTitleTextColor(Color.WHITE);
    setSupportActionBar(toolbar);
    // The home button becomes the drawer toggle's indicator; its clicks go through
    // onOptionsItemSelected.
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Inputs are set up before the pager, so their listeners already exist when the result
    // fragments are attached.
    initInputComponents();

    CustomViewPager customViewPager = (CustomViewPager) findViewById(R.id.rangeAnalysisViewPager);
    customViewPager.addOnPageChangeListener(new CustomOnPageChangeListener(customViewPager));

    // Two pages are added, the text results first and the chart results second.
    CustomPagerAdapter adapter = new CustomPagerAdapter(getSupportFragmentManager());
    adapter.addItem(rangeAnalysisTextResultsFragment);
    adapter.addItem(rangeAnalysisChartResultsFragment);

    customViewPager.setAdapter(adapter);

    // Only the text results fragment gets an explicit init call.
    initOutputComponents();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle handles the home button by opening or closing the drawer; any other item goes to
    // the default handling.
    if (drawerListener.onOptionsItemSelected(item)) return true;
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Called after state is restored so the toggle's indicator matches whether the drawer is open.
    drawerListener.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    drawerListener.onConfigurationChanged(newConfig);
  }

  /**
   * init text input fields + event listeners
   */
  private void initInputComponents() {
    basisRangeInput = (EditText) findViewById(R.id.basisRangeInput);
    // Each focus gain starts a new background task, so the right drawer is rebuilt with the
    // standard ranges aimed at the basis field.
    basisRangeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // getActivity() is used because inside the anonymous listener "this" is the listener,
          // not the activity.
          new MainRightMenuPopulator(getActivity(), rightMenu).execute(new String[]{"standardRanges"});
        }
      }
    });

    basisRangeInput.addTextChangedListener(new BasisRangeInputHandler(basisRangeInput, this));

    excludeRangeInput = (EditText) findViewById(R.id.excludeRangeInput);
    // The exclude field has no focus listener, so focusing it leaves the right drawer as it was
    // last filled.
    excludeRangeInput.addTextChangedListener(new ExcludeRangeInputHandler(excludeRangeInput, this));

    testRangeInput = (EditText) findViewById(R.id.testRangeInput);
    testRangeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // The test field rebuilds the drawer from the "testRanges" group instead.
          new MainRightMenuPopulator(getActivity(), rightMenu).execute(new String[]{"testRanges"});
        }
      }
    });
    testRangeInput.addTextChangedListener(new TestRangeInputHandler(testRangeInput, this));
  }

  private void initOutputComponents() {
    rangeAnalysisTextResultsFragment.initFragment();
  }

  /**
   * updates single result fragments
   */
  @Override
  public void updateResults() {
    // The current text of all three fields is read on every call, so both fragments get the same
    // snapshot; an empty field is passed as "".
    String basisRangeText = basisRangeInput.getText().toString();
    String excludeRangeText = excludeRangeInput.getText().toString();
    String testRangeText = testRangeInput.getText().toString();

    rangeAnalysisTextResultsFragment.updateResults(basisRangeText, excludeRangeText, testRangeText);
    rangeAnalysisChartResultsFragment.updateResults(basisRangeText, excludeRangeText, testRangeText);
  }

  /**
   * These callbacks are required by the implemented interfaces and have empty bodies here.
   */
  @Override
  public void update(String status) {
  }

  @Override
  public void onFragmentInteraction(Uri uri) {
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returning false leaves the touch event unconsumed, so normal handling continues.
    return false;
  }

  @Override
  public void updateAfterBasisRangeCalculation(
      HashMap<Integer, ArrayList<String>> basisRangeHandCombos) {
  }

  @Override
  public void updateAfterExcludeRangeCalculation(ArrayList<String> excludeRangeHandCombos) {
  }

  @Override
  public void updateAfterTestRangeCalculation(
      ArrayList<String> testRangeHandCombos) {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning true shows the options menu, but no items are added to it.
    return true;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  @Override
  public void updateRangeInput(int rangeSize, String validateRange) {
    Drawable rangeDrawable;
    // Picks the field by the validation key: the basis key selects the basis field, the exclude
    // key the exclude field, and any other key selects the test field.
    if(validateRange == SqlRangeDbSyncer.VALIDATE_BASIS_RANGE) {
      rangeDrawable = basisRangeInput.getBackground();
    } else if(validateRange == SqlRangeDbSyncer.VALIDATE_EXCLUDE_RANGE) {
      rangeDrawable = excludeRangeInput.getBackground();
    } else {
      rangeDrawable = testRangeInput.getBackground();
    }

    // Range size sets the MULTIPLY tint of the field background: -1 gives red, 0 gives white, and
    // any other value, for example 12, gives green.
    switch (rangeSize) {
      case -1:
        rangeDrawable.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        break;
      case 0:
        rangeDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        break;
      default:
        rangeDrawable.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
    }

    // After the tint, results are recomputed from all three fields, not just the one that changed.
    updateResults();
  }

  /**
   * Returns the activity itself for use inside the anonymous focus listeners.
   */
  private Activity getActivity() {
    return this;
  }
}
