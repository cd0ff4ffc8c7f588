/*
 * Shows the same range analysis as text: for the basis, the exclude range, their intersection, the
 * basis with the exclude removed, and that remainder's overlap with the test range, it shows a
 * counter and a comma-separated list of combos. Unlike the chart fragments, libCards is created
 * only in initFragment, so the host must call initFragment before updateResults or the first
 * LibCards call throws NullPointerException. View fields are bound and output backgrounds are
 * tinted in onActivityCreated. The listener contract is checked in onAttach and released in
 * onDetach.
 */
package com.obmedor.pokerranges.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obmedor.pokerranges.R;
import com.obmedor.pokerranges.libCards.LibCards;

import java.util.Vector;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MCRangeAnalysisTextResultsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MCRangeAnalysisTextResultsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MCRangeAnalysisTextResultsFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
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
    private LibCards libCards;
    private String mParam1;
    private String mParam2;

    /**
     * Holds the host from onAttach until onDetach; onButtonPressed skips the call while it is
     * null.
     */
    private OnFragmentInteractionListener mListener;

    public MCRangeAnalysisTextResultsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param parent this fragment's parent (used to get info)
     * @return A new instance of fragment MCRangeAnalysisTextResultsFragment.
     */
    public static MCRangeAnalysisTextResultsFragment newInstance(Activity parent) {
        MCRangeAnalysisTextResultsFragment fragment = new MCRangeAnalysisTextResultsFragment();
        Bundle args = new Bundle();
        args.putString("parent", parent.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The sole place libCards is assigned; calling it again just replaces the instance with a
     * fresh one.
     */
    public void initFragment()
    {
        libCards = new LibCards();
    }

    public void updateResults(String basisRangeArg, String excludeRangeArg, String testRangeArg)
    {
        // These counters are blanked first, so if a LibCards call below throws, they show nothing
        // rather than the previous result.
        basisRangeCounter.setText("");
        excludeRangeCounter.setText("");
        testRangeCounter.setText("");
        Vector<String> basisRangeCombos;
        Vector<String> excludeRangeCombos;
        Vector<String> intersectionRangeCombos;
        Vector<String> complementRangeCombos;
        Vector<String> testRangeIntersection;
        Vector<String> testRangeCombos;
        basisRangeCombos = libCards.getCombos(basisRangeArg);
        // Exclude and test strings both go through getExcludeCombos; only the basis uses
        // getCombos.
        excludeRangeCombos = libCards.getExcludeCombos(excludeRangeArg);
        testRangeCombos = libCards.getExcludeCombos(testRangeArg);
        // Basis combos that also appear in the exclude range.
        intersectionRangeCombos = libCards.getRangeIntersection(basisRangeCombos, excludeRangeCombos);
        // Basis combos left after the exclude range is taken out; the test overlap below is
        // measured against this set, not the full basis.
        complementRangeCombos = libCards.getRangeComplement(basisRangeCombos, excludeRangeCombos);
        testRangeIntersection = libCards.getRangeIntersection(complementRangeCombos, testRangeCombos);

        // Concatenating with "" turns the count into a String; TextView.setText(int) would instead
        // treat the number as a resource id.
        basisRangeCounter.setText("" + basisRangeCombos.size());
        // Vector.toString() yields "[a, b]"; the regex strips both brackets to leave "a, b", and
        // an empty Vector becomes an empty string.
        basisRangeOutput.setText(basisRangeCombos.toString().replaceAll("\\[|\\]", ""));
        excludeRangeCounter.setText("" + excludeRangeCombos.size());
        excludeRangeOutput.setText(excludeRangeCombos.toString().replaceAll("\\[|\\]", ""));
        intersectionRangeCounter.setText("" + intersectionRangeCombos.size());
        intersectionRangeOutput.setText(intersectionRangeCombos.toString().replaceAll("\\[|\\]", ""));
        complementRangeCounter.setText("" + complementRangeCombos.size());
        complementRangeOutput.setText(complementRangeCombos.toString().replaceAll("\\[|\\]", ""));
        // The test counter shows the overlap with the complement, not the size of the parsed test
        // range itself.
        testRangeCounter.setText("" + testRangeIntersection.size());
        testRangeOutput.setText(testRangeIntersection.toString().replaceAll("\\[|\\]", ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; no helper objects are made here, which is why initFragment
        // exists.
        return inflater.inflate(R.layout.fragment_range_analysis_text_results, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view inflated in onCreateView; each id below must exist there or
        // the following line fails.
        View v = getView();
        basisRangeCounter = v.findViewById(R.id.calculatedBasisRangeSize);
        basisRangeOutput = v.findViewById(R.id.calculatedBasisRange);
        // MULTIPLY blends the given colour into the existing background, so each output box gets
        // its own tint; the layout must give every output view a background because
        // getBackground() is used without a null check.
        basisRangeOutput.getBackground().setColorFilter(Color.parseColor("#FFCCFF"), PorterDuff.Mode.MULTIPLY);
        excludeRangeCounter = v.findViewById(R.id.calculatedExcludeRangeSize);
        excludeRangeOutput = v.findViewById(R.id.calculatedExcludeRange);
        excludeRangeOutput.getBackground().setColorFilter(Color.parseColor("#AAAAFF"), PorterDuff.Mode.MULTIPLY);
        intersectionRangeCounter = v.findViewById(R.id.calculatedIntersectionRangeSize);
        intersectionRangeOutput = v.findViewById(R.id.calculatedIntersectionRange);
        intersectionRangeOutput.getBackground().setColorFilter(Color.parseColor("#FFAAAA"), PorterDuff.Mode.MULTIPLY);
        complementRangeCounter = v.findViewById(R.id.calculatedComplementRangeSize);
        complementRangeOutput = v.findViewById(R.id.calculatedComplementRange);
        complementRangeOutput.getBackground().setColorFilter(Color.parseColor("#55ff55"), PorterDuff.Mode.MULTIPLY);
        testRangeCounter = v.findViewById(R.id.calculatedTestRangeSize);
        testRangeOutput = v.findViewById(R.id.calculatedTestRange);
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
        // A host that does not implement the listener makes attach throw at once.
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
        // Dropping the reference prevents calls into a host the fragment has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
