package com.cmcc.medicalregister.mywidget;

/**
 * 滑轮Adapter product
 */
public interface WheelAdapter {

    /**
     * 得到滚轮 的item个数
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 
     * @param index
     *            the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * 获取项目的最大长度
     * 
     * @return the maximum length of item texts or -1 if no restriction
     */
    public int getMaximumLength();
}
