/*
 * Pages a ViewPager through a fixed list of prebuilt views, using each view as its own page key.
 */
package com.cmcc.app.bus.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MyPageAdapter extends PagerAdapter{
    List<View> viewLists;

    public MyPageAdapter(List<View> lists) {
        this.viewLists = lists;
    }

    @Override
    public void destroyItem(View view, int position, Object object)
    {
        ((ViewPager) view).removeView(viewLists.get(position));

    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public Object instantiateItem(View view, int position)
    {
        ((ViewPager)view).addView(viewLists.get(position), 0);
        return viewLists.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
