/*
 * Shows the splash layout and starts a database initialisation task once creation is done. When
 * that task reports back through update, it shows the message as a long toast. After one second it
 * then opens TextInputAnalysisActivity and closes itself. The result callbacks other than update
 * do nothing.
 */
package com.obmedor.pokerranges;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obmedor.pokerranges.asyncTasks.SqlRangeDbSyncer;

import java.util.ArrayList;
import java.util.HashMap;

public class  SplashActivity extends AppCompatActivity implements MyResultActivityInterface {

    /**
     * Delay in milliseconds between showing the toast and switching to the next screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;

    public SplashActivity() {
        super();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        (new SqlRangeDbSyncer(this)).execute(SqlRangeDbSyncer.INIT_DATABASE);
    }

    @Override
    public void update(String message) {
        Context context = getApplicationContext();
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, message, duration);
        toast.show();

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, TextInputAnalysisActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back does not return to it.
                SplashActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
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
    public void updateResults() {

    }

    @Override
    public void updateRangeInput(int result, String kindOfCheck) {

    }
}
