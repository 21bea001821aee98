/*
 * A RelativeLayout that holds one ad layout at a time, chosen by AdsStyleEm; every constructor
 * ends in the three-argument one, which picks the two-item layout, and setStyle can swap it later.
 */
package com.rennovan.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elderia.R;

/**
 * 首页广告视图
 */
public class HomeAdsView extends RelativeLayout {

    private final Context mContext;

    public HomeAdsView(Context context) {
        this(context, null);
    }

    public HomeAdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Without this call the view would stay empty until a caller sets a style.
        setStyle(AdsStyleEm.AdsStyleEm_TWO);
    }

    public void setStyle(AdsStyleEm styleEm) {
        // This clears the old layout first, so repeated calls replace the children instead of
        // stacking them; any style not matched below leaves the view empty.
        removeAllViews();
        switch (styleEm) {
            case AdsStyleEm_FOUR:
                View.inflate(mContext, R.layout.view_home_ads_with_four, this);
                break;
            case AdsStyleEm_THREE:
                View.inflate(mContext, R.layout.view_home_ads_with_three, this);
                break;
            case AdsStyleEm_TWO:
                View.inflate(mContext, R.layout.view_home_ads_with_two, this);
                break;
            default:
                break;
        }
    }
}
