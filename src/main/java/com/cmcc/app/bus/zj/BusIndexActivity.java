/*
 * Hosts bus screens as fragments under four tab buttons, including btn_change, which shows
 * ChangeActivity, and tints the status bar. onCreate styles the status bar after setContentView
 * and takes the fragment manager. initWidget then shows the line fragment in R.id.frame_layout and
 * highlights it. onClick creates each tab's fragment once, caches it, swaps it in with
 * replaceFragment and restyles all four buttons through setTabHead. switchContent is a separate
 * hide/show path tracking mContent in R.id.content. Two back views, a layout and a button, each
 * finish the activity on click.
 */
package com.cmcc.app.bus.zj;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.util.StatusBarUtils;
import com.elderia.R;

public class BusIndexActivity extends FragmentActivity implements View.OnClickListener {
	
	private Button tab1Layout;
	/**
	 * Each tab's fragment is cached in its field and reused on later taps instead of being
	 * rebuilt.
	 */
	private Fragment tab1Fragment;

	private Button tab2Layout;
	private Fragment tab2Fragment;
	private Fragment tab3Fragment;

	private Button tab3Layout;
	private BusCollectActivity tab4Fragment;
	private Button tab4Layout;
	
	/**
	 * Tab marker read by clearStatus; onClick sets 1, 2 or 3, using 3 for both the favourites and
	 * change tabs.
	 */
	private int index = 1;

	private FragmentManager fragmentManager;// fragment管理器
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 不显示标题栏
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bus_frame);
		// These calls need the content view set above. They run in this order: fit system windows,
		// translucent status bar, then dark icons.
		StatusBarUtils.setRootViewFitsSystemWindows(this, true);
		//设置状态栏透明
		StatusBarUtils.setTranslucentStatus(this);
		//设置状态栏使用深色文字图标风格
		if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
		  //如果不支持设置深色风格, 设置一个半透明的状态栏颜色, 让状态栏的文字能看得清
		  StatusBarUtils.setStatusBarColor(this,0x55000000);
		}
		//设置状态栏颜色
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_red_ffeb4e3f));
		// Must be assigned before initWidget, whose setDefaultFragment begins a transaction on it.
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
		// All four buttons must exist in bus_frame; a missing one leaves a null field, and the
		// setOnClickListener calls below throw.
		tab3Layout = (Button) findViewById(R.id.btn_change);
		tab4Layout = (Button) findViewById(R.id.btn_collect);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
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
		// Cached in tab1Fragment and recorded as mContent, so switchContent treats it as the
		// fragment on screen.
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
		// replace drops the previous tab's fragment, so a cached fragment that comes back is not
		// added and passes this check again. Only the fragment already on screen reaches the else
		// branch.
		if (!fragment.isAdded()) { // 先判断是否被add过
			transaction.replace(R.id.frame_layout, fragment);
			transaction.commit(); // 提交
		} else {
			transaction.show(fragment);
		}
	}
	
	private Fragment mContent;

	public void switchContent(Fragment from, Fragment to) {
		// Identity comparison: when the target is already current, nothing is committed.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction().setCustomAnimations(
							android.R.anim.fade_in, android.R.anim.fade_out);
			if (!to.isAdded()) { // 先判断是否被add过
				// The outgoing fragment is hidden, not removed, so it stays added with its state.
				// The incoming one goes into R.id.content, not R.id.frame_layout.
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
		// Resets the background of the button marked by index to the plain tab colour.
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
		} else if (id == R.id.btn_change) {
			if (tab3Fragment == null) {
				tab3Fragment = new ChangeActivity();
			}
			replaceFragment(tab3Fragment);
			// Records 3 in index, as the favourites tab does, and passes 4 to setTabHead to
			// highlight the change button.
			index=3;
			setTabHead(4);
		}
	}
	
	/**
	 * The parameter shadows the index field. 1, 2 and 3 select the line, station and collect
	 * tabs, 4 the change tab. Any other value changes nothing.
	 */
	private void setTabHead(int index){
		switch(index){
		// Cases 1 and 3 use the left- and right-rounded shapes on the line and favourites buttons;
		// cases 2 and 4 use a plain white background. The chosen button gets red text, the other
		// three transparent backgrounds with white text.
		case 1:
			tab1Layout.setBackgroundResource(R.drawable.shape_bus_tab_lef);
			tab1Layout.setTextColor(getResources().getColor(R.color.color_red_ffeb4e3f));
			tab3Layout.setBackgroundResource(R.color.transparent);
			tab3Layout.setTextColor(getResources().getColor(R.color.white));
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
			tab3Layout.setBackgroundResource(R.color.transparent);
			tab3Layout.setTextColor(getResources().getColor(R.color.white));
			tab4Layout.setBackgroundResource(R.color.transparent);
			tab4Layout.setTextColor(getResources().getColor(R.color.white));
			break;
		case 3:
			tab1Layout.setBackgroundResource(R.color.transparent);
			tab1Layout.setTextColor(getResources().getColor(R.color.white));
			tab2Layout.setBackgroundResource(R.color.transparent);
			tab2Layout.setTextColor(getResources().getColor(R.color.white));
			tab3Layout.setBackgroundResource(R.color.transparent);
			tab3Layout.setTextColor(getResources().getColor(R.color.white));
			tab4Layout.setBackgroundResource(R.drawable.shape_bus_tab_right);
			tab4Layout.setTextColor(getResources().getColor(R.color.color_red_ffeb4e3f));
			break;
		case 4:
			tab1Layout.setBackgroundResource(R.color.transparent);
			tab1Layout.setTextColor(getResources().getColor(R.color.white));
			tab2Layout.setBackgroundResource(R.color.transparent);
			tab2Layout.setTextColor(getResources().getColor(R.color.white));
			tab3Layout.setBackgroundResource(R.color.white);
			tab3Layout.setTextColor(getResources().getColor(R.color.color_red_ffeb4e3f));
			tab4Layout.setBackgroundResource(R.color.transparent);
			tab4Layout.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}
	
public void initBackListener() {
		
		// Either view may be missing from the layout, and each is wired only if found. Both finish
		// on a full click, so a press that slides off the view does not close the screen.
		View back_layout = findViewById(R.id.back_btn_layout);
		View backBtn = findViewById(R.id.back_btn);
		
		if (null != back_layout) {
			back_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					BusIndexActivity.this.finish();

				}
			});
		}
		
		if (null != backBtn) {
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					BusIndexActivity.this.finish();

				}
			});
		}
		
	
	}
}
