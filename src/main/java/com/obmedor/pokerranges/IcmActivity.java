/*
 * Shows a form where each of six players has a payout-per-place field and a chip-stack field, and
 * fills in each player's expected payout from them. onCreate sets up the navigation drawer and
 * toolbar, then initForm finds the per-row views by generated ids, attaches an IcmInputHandler to
 * every input and runs updateResults once. updateResults parses all inputs and weights each
 * place's payout by calcProb's chance that the player finishes there. It then writes the
 * per-player values and the three column sums. calcProb recurses over the shared stack array,
 * zeroing and restoring entries as it goes.
 */
package com.obmedor.pokerranges;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obmedor.pokerranges.eventHandler.IcmInputHandler;
import com.obmedor.pokerranges.eventHandler.LeftMenuEventHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class IcmActivity extends AppCompatActivity implements MyResultActivityInterface, View.OnTouchListener,AdapterView.OnItemClickListener {

    private TextView distributionSumTextView;
    private TextView stackSumTextView;
    private TextView icmValueSumTextView;
    private ArrayList<EditText> distributionInputArray;
    private ArrayList<EditText> stackInputArray;
    private ArrayList<TextView> icmValueTextViewArray;

    /**
     * Must stay at or below 10, because updateResults sizes its arrays to 10. The layout also
     * needs icmDist, icmStack and icmValue views for each index up to it.
     */
    private int playerCount = 6;
    private String[] leftMenuEntries;
    private DrawerLayout drawerLayout;
    private ListView leftMenu;
    private ActionBarDrawerToggle drawerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icm);
        setTitle(R.string.title_activity_icm);

        //Left Menu

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerMother);
        leftMenu = (ListView) findViewById(R.id.drawerLeft);
        leftMenuEntries = getResources().getStringArray(R.array.leftMenu);
        leftMenu.setAdapter(new ArrayAdapter<String> (this,android.R.layout.simple_list_item_1,leftMenuEntries));
        leftMenu.setOnItemClickListener(new LeftMenuEventHandler());

        drawerListener = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.left_drawer_open, R.string.left_drawer_close)
        {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Registering the toggle as drawer listener keeps the toolbar icon in step with the
        // drawer's open state.
        drawerLayout.setDrawerListener(drawerListener);

        //TopMenu

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        //Top Sandwich Menu
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        initForm();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer; any other item
        // falls through to the default handling.
        if (drawerListener.onOptionsItemSelected(item))
            return true;
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the restore in onCreate makes the toggle icon match a drawer that was
        // restored open or closed.
        drawerListener.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        drawerListener.onConfigurationChanged(newConfig);
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; an id that
     * resolves to no view gives null and fails on addTextChangedListener.
     */
    private void initForm(){

        distributionInputArray = new ArrayList<>();
        stackInputArray = new ArrayList<>();
        icmValueTextViewArray = new ArrayList<>();
        for(int i = 0;i<playerCount;i++){
            // Pads the one-based index to two digits to match the view ids, e.g. i=0 gives "01"
            // and i=9 gives "10".
            String r = (i+1)< 10 ? "0":"";
            r = r + (i+1);

            EditText ET = (EditText) findViewById(getResources().getIdentifier("icmDist"+r, "id",getPackageName()));
            Log.d("ICM:","icmDist"+r);
            // Each handler receives the activity so it can report edits back through the result
            // interface.
            ET.addTextChangedListener(new IcmInputHandler(this));
            distributionInputArray.add(ET);

            ET = (EditText) findViewById(getResources().getIdentifier("icmStack"+r, "id", getPackageName()));
            ET.addTextChangedListener(new IcmInputHandler(this));
            stackInputArray.add(ET);


            TextView TV = (TextView) findViewById(getResources().getIdentifier("icmValue"+r,"id",getPackageName()));
            icmValueTextViewArray.add(TV);
        }
        distributionSumTextView = (TextView) findViewById(R.id.icmDistSum);
        stackSumTextView = (TextView) findViewById(R.id.icmStackSum);
        icmValueSumTextView = (TextView) findViewById(R.id.icmValueSum);



        // Runs once so the sums and values show before any input is typed.
        updateResults();
    }


    @Override
    public void updateResults(){
        // The fixed size of 10 caps playerCount; entries past playerCount stay zero and only
        // appear in the logs.
        int[] dist = {0,0,0,0,0,0,0,0,0,0};
        int[] stack = {0,0,0,0,0,0,0,0,0,0};
        float[] value = {0,0,0,0,0,0,0,0,0,0};

        int distSum = 0;
        int stackSum = 0;
        int distV = 0;
        int stackV = 0;
        for(int i = 0;i<playerCount;i++){
            distV = 0;
            stackV = 0;

            // Empty or non-numeric text leaves the value at 0, so a blank row counts as a zero
            // payout or a zero stack.
            try {
                distV = Integer.parseInt(distributionInputArray.get(i).getText().toString(), 10);
            }catch (NumberFormatException e){}
            dist[i] = distV;
            distSum += distV;

            try {
                stackV = Integer.parseInt(stackInputArray.get(i).getText().toString(), 10);
            }catch (NumberFormatException e){}
            stack[i] = stackV;
            stackSum += stackV;

        }


        // value[j] is the sum over places i of the chance that player j finishes in place i times
        // that place's payout. Example: stacks 60 and 40, payouts 70 and 30, other rows empty.
        // Player 0 gets 0.6*70 + 0.4*30 = 54, and player 1 gets 0.4*70 + 0.6*30 = 46.
        for(int j = 0;j<playerCount;j++) {
            for (int i = 0; i < playerCount; i++) {

                value[j] += calcProb(stack, j, i) * dist[i];

            }
        }


        float icmValueSum = 0;
        for(int j = 0;j<playerCount;j++) {
            icmValueSum += value[j];
        }

        // The shown sum is truncated toward zero, so 99.9 displays as 99.
        icmValueSumTextView.setText(String.valueOf((int) icmValueSum));
        distributionSumTextView.setText(String.valueOf(distSum));
        stackSumTextView.setText(String.valueOf(stackSum));

        String output = "";
        for(int j = 0;j<playerCount;j++) {
            icmValueTextViewArray.get(j).setText(""+value[j]);
        }

        output = "";
        for(int i = 0;i<10;i++){
            output = output + "-" + value[i];
        }
        Log.d("ValueArray:",output);

        output = "";
        for(int i = 0;i<10;i++){
            output = output + "-" + stack[i];
        }
        Log.d("StackArray:",output);

        output = "";

        for(int i = 0;i<10;i++){
            output = output + "-" + dist[i];
        }
        Log.d("DistArray:",output);

    }

    /**
     * Returns the chance that playerNum finishes in place level, where 0 is first. At level 0 that
     * is its share of the remaining chips. Above 0, each other player with chips takes a place
     * ahead with probability stack/total and is removed, and the call recurses on level-1.
     * Example: player 0, level 1, stacks 60 and 40 gives 40/100 * 60/60 = 0.4.
     */
    private float calcProb(int[] stack,int playerNum,int level){
        // Totals only the chips still in play, so it shrinks as players are zeroed out deeper in
        // the recursion.
        int div=0;
        for(int i=0;i<playerCount;i++){
            div+=stack[i];
        }
        float value = 0;
        if(level==0){
            //Finalrunde-Return
            if(div!=0){
                value = (float) stack[playerNum]/div;
            }
            return value;
        }
        //aktuelle Berechnung
        int r;
        for(int i=0;i<playerCount;i++){
            // Zero stacks are skipped, which covers both removed players and empty rows. If no
            // other player has chips, the place cannot be reached and the result is 0.
            if (i!=playerNum && stack[i]>0) {
                r = stack[i];
                // Changes the caller's array in place; the restore after the recursive call keeps
                // later iterations and callers seeing the original stacks.
                stack[i] = 0;
                value += div!=0 ? calcProb(stack, playerNum, level - 1)*((float) r/div) : 0;
                stack[i] = r;
            }
        }
        return value;
    }

    @Override
    public void update(String message) {

    }

    @Override
    public void updateAfterTestRangeCalculation(ArrayList<String> resultArrayList) {

    }

    @Override
    public void updateAfterExcludeRangeCalculation(ArrayList<String> resultArrayList) {

    }

    @Override
    public void updateAfterBasisRangeCalculation(HashMap<Integer, ArrayList<String>> rangeArea) {

    }

    @Override
    public void updateRangeInput(int result, String kindOfCheck) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the view's own handling.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
