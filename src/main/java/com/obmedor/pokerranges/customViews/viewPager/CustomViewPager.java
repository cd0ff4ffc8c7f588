package com.obmedor.pokerranges.customViews.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that takes the height of its current page's content, so the page shows whole inside
 * a scrolling column.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass creates the pages; the current page (the adapter's fragment, as child
        // indices do not follow page positions) is then measured at its own height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = ((FragmentPagerAdapter) getAdapter()).getItem(getCurrentItem()).getView();
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }
}
