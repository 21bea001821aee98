/*
 * Base for paged screens: before the base onCreate it switches to a translucent theme and drops
 * the title bar, then records the instance in a static context field. The ViewPager, adapter and
 * view-list fields are left for subclasses, and setTopic shows a string resource in the title view
 * when the layout has one.
 */
package com.cmcc.app.bus.zj;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cmcc.app.bus.adapter.MyPageAdapter;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class BasePageActivity extends BaseActivity {
	public static Context context;
	protected ViewPager viewPager;
	protected Animation animation;
	protected int bmWidth;
	protected int currentItem = 0; // 当前视图
	protected MyPageAdapter myPageAdapter;
	protected List<View> viewLists = new ArrayList<View>();// 把需要滑动的页卡添加到这个list中

	protected void initUI() {
		super.initUI();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Translucent);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置窗口标题样式
		super.onCreate(savedInstanceState);
		context = this;
	}

	public void setTopic(int topicId) {
		TextView tv = (TextView) this.findViewById(R.id.title_tv);
		if (tv != null)
			tv.setText(topicId);
	}

}
