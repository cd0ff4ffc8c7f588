/*
 * Shows the results of a poker range analysis as text: the basis, exclude and test ranges each get
 * a counter view and a comma-separated hand list, as do the intersection and complement of basis
 * and exclude. The work runs as a chain. updateResults stores the three input strings and starts a
 * SqlRangeDbSyncer for the basis range, the next two update methods store their list and start the
 * following lookup, and updateAfterTestRangeCalculation combines the three stored lists through
 * LibCardsModern and writes all ten views. The views are bound in onActivityCreated and libCards
 * is created in initFragment, so both must happen before the chain reaches its last step.
 */
package com.obmedor.pokerranges.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obmedor.pokerranges.R;
import com.obmedor.pokerranges.asyncTasks.SqlRangeDbSyncer;
import com.obmedor.pokerranges.libCards.LibCardsModern;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link RangeAnalysisTextResultsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link RangeAnalysisTextResultsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RangeAnalysisTextResultsFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach from the hosting context and cleared in onDetach; onButtonPressed forwards
     * only while it is set.
     */
    private OnFragmentInteractionListener mListener;

    // the library of traditional card functions
    private LibCardsModern libCards;

    /**
     * Each range has a counter view for the number of hands and an output view listing them; all
     * ten are looked up in onActivityCreated and are null before that.
     */
    private TextView basisRangeCounter;
    private TextView basisRangeOutput;
    private TextView excludeRangeCounter;
    private TextView excludeRangeOutput;
    private TextView intersectionRangeCounter;
    private TextView intersectionRangeOutput;
    private TextView complementRangeCounter;
    private TextView complementRangeOutput;
    private TextView testRangeCounter;
    private TextView testRangeOutput;

    /**
     * Lists received from the three lookups; they start empty, so the final step sees an empty
     * list for any stage that has not delivered yet.
     */
    private ArrayList<String> basisRangeList = new ArrayList<>();
    private ArrayList<String> excludeRangeList = new ArrayList<>();
    private ArrayList<String> testRangeList = new ArrayList<>();

    /**
     * Kept so that each step of the lookup chain can start the next lookup with the right input
     * text after updateResults has returned.
     */
    private String basisRangeInputText;
    private String excludeRangeInputText;
    private String testRangeInputText;

    public RangeAnalysisTextResultsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param parent the parent activity.
     * @return A new instance of fragment RangeAnalysisTextResultsFragment.
     */
    public static RangeAnalysisTextResultsFragment newInstance(Activity parent) {
        // Only the parent's string form goes into the arguments, not the activity object itself.
        RangeAnalysisTextResultsFragment fragment = new RangeAnalysisTextResultsFragment();
        Bundle args = new Bundle();
        args.putString("parent", parent.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates without attaching to the container (false), because the fragment manager adds the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_range_analysis_text_results, container, false);
    }

    /**
     * Runs after onCreateView, so getView() returns the inflated layout; updateResults and
     * updateAfterTestRangeCalculation write to these views and must not run before this.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initialize the textViews to display the hands
        View view = getView();

        // the basis range counter
        basisRangeCounter = (TextView) view.findViewById(R.id.calculatedBasisRangeSize);

        basisRangeOutput = (TextView) view.findViewById(R.id.calculatedBasisRange);
        // MULTIPLY blends the given color into the existing background drawable, tinting it rather
        // than replacing it; each output view gets its own tint.
        basisRangeOutput.getBackground().setColorFilter(Color.parseColor("#FFCCFF"), PorterDuff.Mode.MULTIPLY);
        // the exclude range counter
        excludeRangeCounter = (TextView) view.findViewById(R.id.calculatedExcludeRangeSize);

        excludeRangeOutput = (TextView) view.findViewById(R.id.calculatedExcludeRange);
        excludeRangeOutput.getBackground().setColorFilter(Color.parseColor("#AAAAFF"), PorterDuff.Mode.MULTIPLY);
        // the intersection range counter
        intersectionRangeCounter = (TextView) view.findViewById(R.id.calculatedIntersectionRangeSize);

        intersectionRangeOutput = (TextView) view.findViewById(R.id.calculatedIntersectionRange);
        intersectionRangeOutput.getBackground().setColorFilter(Color.parseColor("#FFAAAA"), PorterDuff.Mode.MULTIPLY);
        // the complement range counter
        complementRangeCounter = (TextView) view.findViewById(R.id.calculatedComplementRangeSize);

        complementRangeOutput = (TextView) view.findViewById(R.id.calculatedComplementRange);
        complementRangeOutput.getBackground().setColorFilter(Color.parseColor("#55ff55"), PorterDuff.Mode.MULTIPLY);
        // the test range counter
        testRangeCounter = (TextView) view.findViewById(R.id.calculatedTestRangeSize);

        testRangeOutput = (TextView) view.findViewById(R.id.calculatedTestRange);
        testRangeOutput.getBackground().setColorFilter(Color.parseColor("#FFFF55"), PorterDuff.Mode.MULTIPLY);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the listener interface, so mListener only
        // ever holds a listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops onButtonPressed from calling into an activity the fragment
        // is no longer attached to.
        mListener = null;
    }

    /**
     * Must be called before updateAfterTestRangeCalculation, the only method here that uses
     * libCards.
     */
    public void initFragment(){

        // initialize the library of traditional card functions
        libCards = new LibCardsModern();

    }

    /**
     * Starts a new analysis: saves the inputs for the later steps, blanks the counters so old
     * numbers are not shown while lookups run, and launches only the first lookup, for the basis
     * range.
     */
    public void updateResults(String basisRangeInputText, String excludeRangeInputText, String testRangeInputText){
        Log.d("TextResultsFragment", "enter updateResults");
        this.basisRangeInputText = basisRangeInputText;
        this.excludeRangeInputText = excludeRangeInputText;
        this.testRangeInputText = testRangeInputText;

        //clear the range counters
        basisRangeCounter.setText("");
        excludeRangeCounter.setText("");
        testRangeCounter.setText("");

        // Only the basis lookup starts here; updateAfterBasisRangeCalculation starts the exclude
        // lookup and updateAfterExcludeRangeCalculation starts the test lookup, so the three run
        // one after another rather than in parallel.
        new SqlRangeDbSyncer(RangeAnalysisTextResultsFragment.this, basisRangeInputText)
                .execute(SqlRangeDbSyncer.GET_ALL_HANDS_FOR_BASIS_RANGE);
    }

    public void updateAfterBasisRangeCalculation(ArrayList<String> result){
        Log.d("TextResultsFragment", "enter updateAfterBasisRangeCalculation");
        // A null result counts as an empty range, so the later copy and size() calls always get a
        // list.
        if(result == null){
            result = new ArrayList<>();
        }

        basisRangeList = result;

        new SqlRangeDbSyncer(RangeAnalysisTextResultsFragment.this, excludeRangeInputText)
                .execute(SqlRangeDbSyncer.GET_ALL_HANDS_FOR_EXCLUDE_RANGE);
    }

    /**
     * Second link of the chain: stores the exclude list, with null treated as empty, and starts
     * the test range lookup.
     */
    public void updateAfterExcludeRangeCalculation(ArrayList<String> result){
        Log.d("TextResultsFragment", "enter updateAfterExcludeRangeCalculation");
        if(result == null){
            result = new ArrayList<>();
        }

        excludeRangeList = result;

        new SqlRangeDbSyncer(RangeAnalysisTextResultsFragment.this, testRangeInputText)
                .execute(SqlRangeDbSyncer.GET_ALL_HANDS_FOR_TEST_RANGE);
    }

    /**
     * Last link of the chain: reads the basis and exclude lists stored by the earlier steps
     * together with this result, then fills every counter and output view.
     */
    public void updateAfterTestRangeCalculation(ArrayList<String> result){
        Log.d("TextResultsFragment", "enter updateAfterTestRangeCalculation");

        if(result == null){
            result = new ArrayList<>();
        }

        testRangeList = result;

        // convert the ArrayList to a Vector
        Vector<String> basisRange = new Vector<>(basisRangeList);
        Vector<String> excludeRange = new Vector<>(excludeRangeList);
        Vector<String> testRange = new Vector<>(testRangeList);

        Vector<String> intersectionRange = libCards.getRangeIntersection(basisRange, excludeRange);
        Vector<String> complementRange = libCards.getRangeComplement(basisRange, excludeRange);
        // The complement from basis and exclude is intersected with the test range, and this
        // matched set, not the raw test list, feeds the test counter and output.
        Vector<String> matchedRange = libCards.getRangeIntersection(complementRange, testRange);

        // set the text view for the range counters
        basisRangeCounter.setText(""+basisRange.size());
        // Vector.toString gives a form like [AKs, QQ]; removing both bracket characters leaves
        // AKs, QQ, and an empty range gives an empty string.
        basisRangeOutput.setText(basisRange.toString().replaceAll("\\[|\\]", ""));
        excludeRangeCounter.setText(""+excludeRange.size());
        excludeRangeOutput.setText(excludeRange.toString().replaceAll("\\[|\\]", ""));
        intersectionRangeCounter.setText(""+intersectionRange.size());
        intersectionRangeOutput.setText(intersectionRange.toString().replaceAll("\\[|\\]", ""));
        complementRangeCounter.setText(""+complementRange.size());
        complementRangeOutput.setText(complementRange.toString().replaceAll("\\[|\\]", ""));
        testRangeCounter.setText(""+matchedRange.size());
        testRangeOutput.setText(matchedRange.toString().replaceAll("\\[|\\]", ""));
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
