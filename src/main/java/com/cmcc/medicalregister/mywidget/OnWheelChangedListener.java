package com.cmcc.medicalregister.mywidget;

/**
 * 滑轮更改监听器
 */
public interface OnWheelChangedListener {
    /**
     * 轮改变在
     * 
     * @param wheel
     *            wheel view
     * @param oldValue
     *            值之前更改
     * @param newValue
     *            新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
