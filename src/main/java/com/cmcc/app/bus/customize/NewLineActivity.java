/*
 * Hosts a three-tab screen whose tabs swap fragments in R.id.content_layout: tab 1 shows
 * PreBookingActivity, tab 2 CollectionFragment and tab 3 MyOrderActivity. Each tab fragment is
 * created on its first click and kept in its field, so later clicks reuse that instance. onCreate
 * must set the content view and fragment manager before init registers the tab click handlers,
 * installs tab 1 as the default and highlights it. The index field records the selected tab, and
 * setTabHead paints the tab backgrounds.
 */
package com.cmcc.app.bus.customize;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elderia.R;

/**
 * 定制公交
 */
public class NewLineActivity extends FragmentActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab3Layout;

    /**
     * Fragment that switchContent treats as current; setDefaultFragment starts it at the tab 1
     * fragment, and onClick does not update it.
     */
    private Fragment mContent;
    private Fragment tab1Fragment;
    private Fragment tab2Fragment;
    private Fragment tab3Fragment;
    /**
     * Read by clearStatus to pick the tab whose background to reset; onClick updates it on every
     * tab click.
     */
    private int index = 1;// 从左到右三个分别为1，2，3

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cbus_newline_activity);

        fragmentManager = getSupportFragmentManager();

        // init calls findViewById, so it has to run after setContentView.
        init();// 初始化
        initBackListener();
    }

    /**
     * 返回键的处理
     */
    public void initBackListener() {
        Button backBtn = (Button) findViewById(R.id.back_btn);
        if (backBtn != null) {
            // Any touch event, including the first ACTION_DOWN, finishes the activity; returning
            // true consumes the event, so no click follows.
            backBtn.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    NewLineActivity.this.finish();
                    return true;
                }
            });
        }
    }

    /**
     * 初始化界面
     */
    private void init() {
        tab1Layout = (LinearLayout) findViewById(R.id.tab1_layout);
        tab2Layout = (LinearLayout) findViewById(R.id.tab2_layout);
        tab3Layout = (LinearLayout) findViewById(R.id.tab3_layout);

        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);

        setDefaultFragment();
        setTabHead(1);
    }

    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Also stored in tab1Fragment, so a later click on tab 1 reuses this instance instead of
        // creating a new one.
        tab1Fragment=new PreBookingActivity();
        mContent =tab1Fragment;
        transaction.replace(R.id.content_layout, tab1Fragment);
        transaction.commit();
    }

    /**
     * 加载Fragment
     *
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in content_layout before adding this one. A tab
        // fragment swapped out this way is no longer added, so it takes this branch again when it
        // is chosen again.
        if (!fragment.isAdded()) {
            transaction.replace(R.id.content_layout, fragment);
            transaction.commit();
        } else {
            transaction.show(fragment);
        }
    }

    public void switchContent(Fragment from, Fragment to) {
        // Does nothing when the target is already current; otherwise it hides the old fragment and
        // either adds or shows the new one with a fade.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out); // 设置切换动画
            //判断该fragment是否已经添加
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * 恢复状态背景
     */
    private void clearStatus() {
        // Resets only the tab recorded in index to the plain tab colour; other tabs keep their
        // backgrounds.
        if(index==1)
            tab1Layout.setBackgroundColor(getResources().getColor(com.elderia.R.color.tab));
        else if(index==2)
            tab2Layout.setBackgroundColor(getResources().getColor(com.elderia.R.color.tab));
        else if(index==3)
            tab3Layout.setBackgroundColor(getResources().getColor(com.elderia.R.color.tab));
    }

    @Override
    public void onClick(View v) {
        // Each case creates its fragment if needed, passes it to replaceFragment, then records and
        // highlights the tab; clicking the tab already selected still goes through
        // replaceFragment.
        switch (v.getId()) {
            case R.id.tab1_layout:
                if (tab1Fragment == null) {
                    tab1Fragment = new PreBookingActivity();
                }
                replaceFragment(tab1Fragment);
                index=1;
                setTabHead(1);
                break;
            case R.id.tab2_layout:
                if (tab2Fragment == null) {
                    tab2Fragment = new CollectionFragment();
                }
                replaceFragment(tab2Fragment);
                index=2;
                setTabHead(2);
                break;
            case R.id.tab3_layout:
                if (tab3Fragment == null) {
                    tab3Fragment = new MyOrderActivity();
                }
                replaceFragment(tab3Fragment);
                index=3;
                setTabHead(3);
                break;
        }
    }

    /**
     * Exactly one tab gets the drawable whose name ends in 2, marking it as chosen, and the other
     * two get their plain drawables; an id outside 1 to 3 changes nothing.
     */
    private void setTabHead(int tabId){
        switch (tabId){
            case 1:
                tab1Layout.setBackgroundResource(R.drawable.switch_left2);
                tab2Layout.setBackgroundResource(R.drawable.switch_middle);
                tab3Layout.setBackgroundResource(R.drawable.switch_right);

                break;
            case 2:
                tab1Layout.setBackgroundResource(R.drawable.switch_left);
                tab2Layout.setBackgroundResource(R.drawable.switch_middle2);
                tab3Layout.setBackgroundResource(R.drawable.switch_right);
                break;
            case 3:
                //我的订单
                tab1Layout.setBackgroundResource(R.drawable.switch_left);
                tab2Layout.setBackgroundResource(R.drawable.switch_middle);
                tab3Layout.setBackgroundResource(R.drawable.switch_right2);
                break;
        }
    }
}
