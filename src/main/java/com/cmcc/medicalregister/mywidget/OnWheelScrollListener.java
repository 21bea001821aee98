package com.cmcc.medicalregister.mywidget;

/**
 * 车轮滚动加载侦听器
 *
 */
public interface OnWheelScrollListener {
    /**
     * 当请求车轮滚动启动回调
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 请求车轮滚动完成后回调
     */
    void onScrollingFinished(WheelView wheel);
}
