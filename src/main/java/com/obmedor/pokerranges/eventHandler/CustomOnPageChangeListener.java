package com.obmedor.pokerranges.eventHandler;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class CustomOnPageChangeListener implements ViewPager.OnPageChangeListener {

	private ViewPager vp;

	public CustomOnPageChangeListener(ViewPager vp) {
		this.vp = vp;
	}

	/**
	 * Sizes the pager to the measured height of the child at the current item, so shorter pages
	 * leave no gap.
	 */
	@Override
	public void onPageSelected(int position) {
		ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
		layoutParams.height = vp.getChildAt(vp.getCurrentItem()).getMeasuredHeight();
		vp.setLayoutParams(layoutParams);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
