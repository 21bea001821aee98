/*
 * Pages through a fixed list of views that are already built. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key. isViewFromObject then
 * matches by identity, and destroyItem removes the view again. The views are never recreated, so
 * each keeps its state while detached.
 */
package com.rennovan.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyViewPagerAdapterDealRecycler extends PagerAdapter {
    private List<View> viewLists ;


    public MyViewPagerAdapterDealRecycler(List<View> lists) {

        viewLists = lists;
    }



    //view要被销毁的时候会回调
   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(viewLists.get(position));
    }
    //添加对应位置的view

    @Override
   public Object instantiateItem(ViewGroup container, int position) {
       //调用container的addView方法添加那个view

      container.addView(viewLists.get(position));

      return viewLists.get(position);
    }
    //返回总共有多少个view
    @Override
   public int getCount() {
       // A null list is treated as empty rather than failing.
       return viewLists !=null ? viewLists.size() : 0;
    }
    //判断加载的view和需要加载的view是否相同

   @Override
   public boolean isViewFromObject(View view, Object object) {
         return view == object;

   }
}
