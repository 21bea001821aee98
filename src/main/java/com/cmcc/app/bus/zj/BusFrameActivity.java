/*
 * Hosts bus screens as fragments in R.id.frame_layout, under tab buttons for lines, stations and
 * favourites. onCreate takes the fragment manager before initWidget, because initWidget shows the
 * line fragment through setDefaultFragment and then highlights its button. Each tap in onClick
 * creates that tab's fragment once and keeps it in a field. It swaps the fragment in with
 * replaceFragment, records the tab in index and restyles the buttons with setTabHead.
 * switchContent is a separate hide/show path that tracks the shown fragment in mContent and uses
 * the R.id.content container.
 */
package com.cmcc.app.bus.zj;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elderia.R;

public class BusFrameActivity extends FragmentActivity implements View.OnClickListener {
	
	private Button tab1Layout;
	/**
	 * Fragment instances are cached per tab, so the same object comes back when its tab is chosen
	 * again.
	 */
	private Fragment tab1Fragment;

	private Button tab2Layout;
	private Fragment tab2Fragment;
	private Fragment tab3Fragment;

	private Button tab3Layout;
	private BusCollectActivity tab4Fragment;
	private Button tab4Layout;
	
	/**
	 * The selected tab, 1 to 3 in onClick's order; clearStatus reads it.
	 */
	private int index = 1;

	private FragmentManager fragmentManager;// fragment管理器
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 不显示标题栏
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bus_frame);

		fragmentManager = getSupportFragmentManager();// 获取fragment管理器
		initWidget();
		initBackListener();
	}

	/**
	 * 初始化对象
	 */
	private void initWidget() {
		tab1Layout = (Button) findViewById(R.id.btn_line);
		tab2Layout = (Button) findViewById(R.id.btn_station);
		tab4Layout = (Button) findViewById(R.id.btn_collect);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab4Layout.setOnClickListener(this);
		// 第一次启动时选中第一个tab
		setDefaultFragment();
		setTabHead(1);
	}

	/**
	 * 设置默认fragment
	 * 
	 * @Title: setDefaultFragment
	 * @return void
	 */
	private void setDefaultFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		BusLineActivity firstFragment = new BusLineActivity();
		// Kept in tab1Fragment so a later tap on the line tab reuses this instance instead of
		// building a second one.
		tab1Fragment = firstFragment;
		mContent = tab1Fragment;
		transaction.replace(R.id.frame_layout, firstFragment);
		transaction.commit();
	}

	/**
	 * 替换fragment
	 * 
	 * @Title: replaceFragment
	 * @param fragment
	 * @return void
	 */
	private void replaceFragment(Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes the previously shown tab's fragment, so a cached fragment that comes
		// back is no longer added and takes this branch again. Only the tab currently on screen is
		// found added.
		if (!fragment.isAdded()) { // 先判断是否被add过
			transaction.replace(R.id.frame_layout, fragment);
			transaction.commit(); // 提交
		} else {
			transaction.show(fragment);
		}
	}
	
	private Fragment mContent;

	public void switchContent(Fragment from, Fragment to) {
		// Compared by identity, so no transaction is built when the target is already current.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction().setCustomAnimations(
							android.R.anim.fade_in, android.R.anim.fade_out);
			if (!to.isAdded()) { // 先判断是否被add过
				// Unlike replaceFragment, the outgoing fragment is only hidden, so it stays added
				// and keeps its state.
				transaction.hide(from).add(R.id.content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}
	/**
	 * 清除tab状态
	 * @Title: clearStatus
	 * @return void
	 */
	private void clearStatus(){
		// Resets the button of the tab held in index to the plain tab colour.
		switch(index){
		case 1:
			tab1Layout.setBackgroundColor(getResources().getColor(R.color.tab)); // 重置颜色
			break;
		case 2:
			tab2Layout.setBackgroundColor(getResources().getColor(R.color.tab)); // 重置颜色
			break;
		case 3:
			tab3Layout.setBackgroundColor(getResources().getColor(R.color.tab)); // 重置颜色
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_line) {
			if (tab1Fragment == null) {
				tab1Fragment = new BusLineActivity();
			}
			replaceFragment(tab1Fragment);
			// index is updated here, though setTabHead styles from its own parameter.
			index=1;
			setTabHead(1);
		} else if (id == R.id.btn_station) {
			if (tab2Fragment == null) {
				tab2Fragment = new StationActivity();
			}
			replaceFragment(tab2Fragment);
			index=2;
			setTabHead(2);
		} else if (id == R.id.btn_collect) {
			if (tab4Fragment == null) {
				tab4Fragment = new BusCollectActivity();
			}
			replaceFragment(tab4Fragment);
			index=3;
			setTabHead(3);
		}
	}
	
	/**
	 * The parameter shadows the index field. Case 1 gives the line button the left-rounded shape,
	 * case 2 gives the station button a white background, and case 3 gives the favourites button
	 * the right-rounded shape. The chosen button gets red text; the others get a transparent
	 * background and white text. Any other value changes nothing.
	 */
	private void setTabHead(int index){
		switch(index){
		case 1:
			tab1Layout.setBackgroundResource(R.drawable.shape_bus_tab_lef);
			tab1Layout.setTextColor(getResources().getColor(R.color.color_red_ffeb4e3f));
			tab2Layout.setBackgroundResource(R.color.transparent);
			tab2Layout.setTextColor(getResources().getColor(R.color.white));
			tab4Layout.setBackgroundResource(R.color.transparent);
			tab4Layout.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			tab1Layout.setBackgroundResource(R.color.transparent);
			tab1Layout.setTextColor(getResources().getColor(R.color.white));
			tab2Layout.setBackgroundResource(R.color.white);
			tab2Layout.setTextColor(getResources().getColor(R.color.color_red_ffeb4e3f));
			tab4Layout.setBackgroundResource(R.color.transparent);
			tab4Layout.setTextColor(getResources().getColor(R.color.white));
			break;
		case 3:
			tab1Layout.setBackgroundResource(R.color.transparent);
			tab1Layout.setTextColor(getResources().getColor(R.color.white));
			tab2Layout.setBackgroundResource(R.color.transparent);
			tab2Layout.setTextColor(getResources().getColor(R.color.white));
			tab4Layout.setBackgroundResource(R.drawable.shape_bus_tab_right);
			tab4Layout.setTextColor(getResources().getColor(R.color.color_red_ffeb4e3f));
			break;
		}
	}
	
public void initBackListener() {
		
		Button backBtn = (Button) findViewById(R.id.back_btn);
		if (null != backBtn) {
			// Any touch, even the first press, finishes the activity; returning true consumes the
			// event, so no click follows.
			backBtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					BusFrameActivity.this.finish();
					return true;
				}

			});
		}
	
	}
}
