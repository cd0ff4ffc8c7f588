/*
 * Shows three two-slice pie charts, each with a text footer, that compare a basis range of combos,
 * the part left after removing an exclude range, and that remainder's overlap with a test range.
 * The host calls updateResults with three range strings. LibCards turns each string into a Vector
 * of combo strings, and set complement and intersection then give the sizes each chart splits.
 * libCards is created in onCreateView and the views are bound in onActivityCreated, so
 * updateResults works only after both have run. Attaching to a context that lacks
 * OnFragmentInteractionListener throws.
 */
package com.obmedor.pokerranges.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obmedor.pokerranges.R;
import com.obmedor.pokerranges.libCards.LibCards;

import java.util.Vector;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MCRangeAnalysisChartResultsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MCRangeAnalysisChartResultsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MCRangeAnalysisChartResultsFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Whole that the first chart and its percentage are measured against; it is a nonzero field,
     * so the first percentage needs no zero guard.
     */
    private int allCombosSize = 1326;
    /**
     * Three charts in a chain: all combos against the basis, the basis against what survives
     * exclusion, and the survivors against their test-range overlap.
     */
    private RangeAnalysisChartView basisRangeAnalysisChartView;
    private RangeAnalysisChartView modifiedBasisRangeAnalysisChartView;
    private RangeAnalysisChartView testRangeAnalysisChartView;
    private TextView basisRangeFooter;
    private TextView modifiedBasisRangeFooter;
    private TextView testRangeFooter;
    private LibCards libCards;
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach; onButtonPressed checks for null, so a press after
     * detach does nothing.
     */
    private OnFragmentInteractionListener mListener;

    public MCRangeAnalysisChartResultsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param parent this fragment's parent (used to get info)
     * @return A new instance of fragment MCRangeAnalysisChartResultsFragment.
     */
    public static MCRangeAnalysisChartResultsFragment newInstance(Activity parent) {
        MCRangeAnalysisChartResultsFragment fragment = new MCRangeAnalysisChartResultsFragment();
        Bundle args = new Bundle();
        // The parent's toString() is stored so onCreate can read it back into mParam1.
        args.putString(ARG_PARAM1, parent.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Recomputes every chart and footer from scratch on each call; nothing from an earlier call is
     * kept.
     */
    public void updateResults(String basisRangeArg, String excludeRangeArg, String testRangeArg)
    {
        Vector<String> basisRangeCombos = libCards.getCombos(basisRangeArg);
        // Exclude and test strings are parsed with getExcludeCombos, while the basis uses
        // getCombos.
        Vector<String> excludeRangeCombos = libCards.getExcludeCombos(excludeRangeArg);
        Vector<String> testRangeCombos = libCards.getExcludeCombos(testRangeArg);
        // Basis combos that remain once the exclude combos are taken out; the second and third
        // charts are both built on this set.
        Vector<String> baseModifiedRangeCombos = libCards.getRangeComplement(basisRangeCombos, excludeRangeCombos);

        int basisRangeCombosSize = basisRangeCombos.size();
        int excludeRangeCombosSize = excludeRangeCombos.size();
        int testRangeCombosSize = testRangeCombos.size();
        int intersectionRangeCombosSize = libCards.getRangeIntersection(basisRangeCombos, excludeRangeCombos).size();
        int baseModifiedRangeCombosSize = baseModifiedRangeCombos.size();
        // The test range is intersected with the modified basis, not the original, so excluded
        // combos never count toward the test chart.
        int testRangeIntersectionCombosSize = libCards.getRangeIntersection(baseModifiedRangeCombos, testRangeCombos).size();

        // Integer division truncates, e.g. 169 combos give 16900 / 1326 = 12, not 12.7.
        int percent = basisRangeCombosSize * 100 / allCombosSize;
        basisRangeFooter.setText(getResources().getString(R.string.basisRangeChartFooter,basisRangeCombosSize, percent));
        // The two slices are the basis size and the rest of allCombosSize, so the pie is split in
        // proportion to those counts.
        basisRangeAnalysisChartView.updateChart(basisRangeCombosSize, allCombosSize - basisRangeCombosSize, ContextCompat.getColor(getContext(),R.color.customBrightGreen), ContextCompat.getColor(getContext(),R.color.customBrightViolet));

        // The guard avoids dividing by zero when the basis is empty; e.g. 100 of 169 left gives
        // 10000 / 169 = 59.
        percent = basisRangeCombosSize == 0 ? 0 : baseModifiedRangeCombosSize * 100 / basisRangeCombosSize;
        modifiedBasisRangeFooter.setText(getResources().getString(R.string.modifiedBasisRangeChartFooter,percent, baseModifiedRangeCombosSize, basisRangeCombosSize));
        // The red slice is basis size minus modified size, i.e. how many combos exclusion took
        // away.
        modifiedBasisRangeAnalysisChartView.updateChart(baseModifiedRangeCombosSize, basisRangeCombosSize - baseModifiedRangeCombosSize, ContextCompat.getColor(getContext(),R.color.customBrightGreen), ContextCompat.getColor(getContext(),R.color.customBrightRed));

        // Zero guard again, now for an empty modified basis; e.g. 30 overlapping of 100 gives 30.
        percent = baseModifiedRangeCombosSize == 0 ? 0 : testRangeIntersectionCombosSize * 100 / baseModifiedRangeCombosSize;
        testRangeFooter.setText(getResources().getString(R.string.testRangeChartFooter,percent, testRangeIntersectionCombosSize, baseModifiedRangeCombosSize));
        testRangeAnalysisChartView.updateChart(testRangeIntersectionCombosSize, baseModifiedRangeCombosSize - testRangeIntersectionCombosSize,ContextCompat.getColor(getContext(),R.color.customBrightYellow), ContextCompat.getColor(getContext(),R.color.customBrightBlue));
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_range_analysis_chart_results, container, false);
        // updateResults depends on this instance being created here.
        libCards = new LibCards();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is the layout returned by onCreateView, so the findViewById lookups below
        // assume that layout holds all six ids.
        View v = getView();
        basisRangeAnalysisChartView = v.findViewById(R.id.basisRangeAnalysisChartsView);
        modifiedBasisRangeAnalysisChartView = v.findViewById(R.id.modifiedBasisRangeAnalysisChartsView);
        testRangeAnalysisChartView = v.findViewById(R.id.testRangeAnalysisChartsView);
        basisRangeFooter = v.findViewById(R.id.basisRangeChartFooter);
        modifiedBasisRangeFooter = v.findViewById(R.id.modifiedBasisRangeChartFooter);
        testRangeFooter = v.findViewById(R.id.testRangeChartFooter);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host cannot receive interaction events, so a wrong host fails at attach
        // time rather than on a later press.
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
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
