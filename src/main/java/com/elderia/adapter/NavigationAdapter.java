/*
 * Serves a fixed list of ready-made views as ViewPager pages, inserting each page's view into the
 * pager when it is instantiated and removing it when it is destroyed. The view itself is returned
 * as the page key, so isViewFromObject compares by identity.
 */
package com.elderia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 
 * @ClassName: NavigationAdapter
 * @Description: 引导页的适配器
 */
public class NavigationAdapter extends PagerAdapter {
	// 页面列表
	private List<View> views;
	public NavigationAdapter(List<View> views){
		this.views=views;
	}
	@Override
	public int getCount() {
		// A null list yields zero pages.
		if(views!=null)
			return views.size();
		else
			return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

}
