/*
 * Draws three pie charts, each with a footer, for a basis range, the basis after an exclusion
 * range is taken out, and the overlap of that remainder with a test range. The host calls
 * updateResults with three range strings. LibCards parses them into combo Vectors and computes
 * complements and intersections, and each chart gets a pair of slice counts plus two colours.
 * onCreateView makes libCards, onActivityCreated binds the chart and footer views, and onAttach
 * requires the host to implement the listener.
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
 * {@link RangeAnalysisChartResultsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link RangeAnalysisChartResultsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RangeAnalysisChartResultsFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Fixed whole used only by the first chart: its percentage divisor and the sum of its two
     * slices.
     */
    private int allCombosSize = 1326;
    /**
     * Each view gets two counts and two colours per update and redraws on its own.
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
     * Kept only between onAttach and onDetach; onButtonPressed tolerates null.
     */
    private OnFragmentInteractionListener mListener;

    public RangeAnalysisChartResultsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param parent this fragment's parent (used to get info)
     * @return A new instance of fragment RangeAnalysisChartResultsFragment.
     */
    public static RangeAnalysisChartResultsFragment newInstance(Activity parent) {
        RangeAnalysisChartResultsFragment fragment = new RangeAnalysisChartResultsFragment();
        Bundle args = new Bundle();
        // The parent's toString() is saved in the arguments and read back in onCreate.
        args.putString(ARG_PARAM1, parent.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same three-chart update as the multi-colour variant. modifiedBasisRangeArg is the range
     * removed from the basis. Requires onCreateView (libCards) and onActivityCreated (views) to
     * have run.
     */
    public void updateResults(String basisRangeArg, String modifiedBasisRangeArg, String testRangeArg)
    {
        Vector<String> basisRangeCombos = libCards.getCombos(basisRangeArg);
        // The removed range and the test range are both parsed with getExcludeCombos.
        Vector<String> basisRangeExcludeCombos = libCards.getExcludeCombos(modifiedBasisRangeArg);
        Vector<String> testRangeCombos = libCards.getExcludeCombos(testRangeArg);
        // Basis without the removed combos; this set is the denominator of the third chart.
        Vector<String> baseModifierRangeCombos = libCards.getRangeComplement(basisRangeCombos, basisRangeExcludeCombos);

        int basisRangeCombosSize = basisRangeCombos.size();
        int basisRangeExcludeCombosSize = basisRangeExcludeCombos.size();
        int testRangeCombosSize = testRangeCombos.size();
        int intersectionRangeCombosSize = libCards.getRangeIntersection(basisRangeCombos, basisRangeExcludeCombos).size();
        int baseModifierRangeCombosSize = baseModifierRangeCombos.size();
        // Overlap with the reduced basis, so a test combo that was removed from the basis is not
        // counted.
        int testRangeIntersectionCombosSize = libCards.getRangeIntersection(baseModifierRangeCombos, testRangeCombos).size();

        // Truncating integer percentage of the fixed whole, e.g. 663 combos give 66300 / 1326 =
        // 50.
        int percent = basisRangeCombosSize * 100 / allCombosSize;
        basisRangeFooter.setText(getResources().getString(R.string.basisRangeChartFooter,basisRangeCombosSize, percent));
        // Slices are the basis count and the remainder of the whole; the view sizes each slice by
        // its share of their sum.
        basisRangeAnalysisChartView.updateChart(basisRangeCombosSize, allCombosSize - basisRangeCombosSize, ContextCompat.getColor(getContext(),R.color.customBrightGreen), ContextCompat.getColor(getContext(),R.color.customBrightViolet));

        // An empty basis would divide by zero, so the percentage is forced to 0; e.g. 50 kept of
        // 200 gives 25.
        percent = basisRangeCombosSize == 0 ? 0 : baseModifierRangeCombosSize * 100 / basisRangeCombosSize;
        modifiedBasisRangeFooter.setText(getResources().getString(R.string.modifiedBasisRangeChartFooter,percent, baseModifierRangeCombosSize, basisRangeCombosSize));
        // Second slice is the number of basis combos removed.
        modifiedBasisRangeAnalysisChartView.updateChart(baseModifierRangeCombosSize, basisRangeCombosSize - baseModifierRangeCombosSize, ContextCompat.getColor(getContext(),R.color.customBrightGreen), ContextCompat.getColor(getContext(),R.color.customBrightRed));

        // Same zero guard, now for an empty reduced basis; e.g. 10 overlapping of 50 gives 20.
        percent = baseModifierRangeCombosSize == 0 ? 0 : testRangeIntersectionCombosSize * 100 / baseModifierRangeCombosSize;
        testRangeFooter.setText(getResources().getString(R.string.testRangeChartFooter,percent, testRangeIntersectionCombosSize, baseModifierRangeCombosSize));
        // Second slice is the part of the reduced basis outside the test range.
        testRangeAnalysisChartView.updateChart(testRangeIntersectionCombosSize, baseModifierRangeCombosSize - testRangeIntersectionCombosSize,ContextCompat.getColor(getContext(),R.color.customBrightYellow), ContextCompat.getColor(getContext(),R.color.customBrightBlue));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_range_analysis_chart_results, container, false);
        // Made alongside the view, so it exists whenever the charts can be updated.
        libCards = new LibCards();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view from onCreateView; the six lookups below assume the chart layout defines every
        // id.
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
        // Attach fails with a RuntimeException when the host lacks the listener interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Releases the host so a detached fragment keeps no reference to it.
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
