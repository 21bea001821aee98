/*
 * A LinearLayout with only the inflation constructor, so it is meant to be declared in XML rather
 * than built from a Context alone.
 */
package com.rennovan.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * “我的”页面中的一行入口（图标、名称、箭头在布局中给出），整行可点击。
 */
public class ItemViewInMineFragment extends LinearLayout {

    public ItemViewInMineFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
