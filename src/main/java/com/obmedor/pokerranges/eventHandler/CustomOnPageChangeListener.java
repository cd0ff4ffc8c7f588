package com.obmedor.pokerranges.eventHandler;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CustomOnPageChangeListener implements ViewPager.OnPageChangeListener {

	private ViewPager vp;

	public CustomOnPageChangeListener(ViewPager vp) {
		this.vp = vp;
	}

	/**
	 * Sizes the pager to the measured height of the selected page, so shorter pages leave no gap.
	 * The page is the adapter's fragment, as child indices do not follow page positions.
	 */
	@Override
	public void onPageSelected(int position) {
		ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
		layoutParams.height = ((FragmentPagerAdapter) vp.getAdapter()).getItem(position).getView().getMeasuredHeight();
		vp.setLayoutParams(layoutParams);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
