/*
 * Names the three home-page ad layouts that HomeAdsView can inflate.
 */
package com.rennovan.weight;

/**
 * 枚举类，选择首页广告视图样式
 */
enum AdsStyleEm {
    AdsStyleEm_TWO, AdsStyleEm_THREE, AdsStyleEm_FOUR
}
