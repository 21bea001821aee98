package com.rennovan.entry;

/**
 * 收藏的公交线路（公交部分使用）。
 */
public class CollectBusBean {

    public static class ListBean {
    }
}
