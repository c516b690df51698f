/*
 * Base ViewPager adapter over a list. The page count is the list size, and pages are torn down by
 * removing them from the container, so subclasses only have to build pages.
 */
package com.valdalin.expert.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器基类，子类只需实现 instantiateItem
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

	protected List<T> pagerList;

	public BaseViewPagerAdapter(List<T> pagerList) {
		this.pagerList = pagerList;
	}

	@Override
	public int getCount() {
		return pagerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity test, so instantiateItem must return the same View it adds to the container.
		return view == object;
	}

	@Override
	public abstract Object instantiateItem(ViewGroup container, int position);

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Relies on the object from instantiateItem being that View.
		container.removeView((View) object);
	}
}
