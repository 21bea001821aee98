package com.rennovan.entry;

/**
 * 公交线路、站点与车辆位置的查询结果（公交部分使用）。
 */
public class BusBean {
}
