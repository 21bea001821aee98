/*
 * Gson maps a JSON response onto this bean and its nested item classes: two BtSortOfficial blocks,
 * a list of LargeListBean groups that each hold BtSortLastListBean items, a list of WheelListBean
 * entries and a flat myList of BtSortLastListBean items. Every top-level field starts as an empty
 * object or list, and dealNull changes none of them, so callers get non-null values whenever the
 * JSON omits a key.
 */
package com.rennovan.entry;

import com.bean.BaseCheckNullBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentData extends BaseCheckNullBean {

    /**
     * Filled from the key zjOfficialNewsVo, not from a key matching the field name; it has the
     * same BtSortOfficial shape as btSortOfficial below.
     */
    @SerializedName("zjOfficialNewsVo")
    public BtSortOfficial wzSortOfficial = new BtSortOfficial();
    @SerializedName("btSortOfficial")
    public BtSortOfficial btSortOfficial = new BtSortOfficial();
    /**
     * These lists are replaced wholesale when their key is present; an explicit JSON null sets the
     * field to null, which the empty dealNull leaves as it is.
     */
    @SerializedName("largeList")
    public List<LargeListBean> largeList = new ArrayList<>();
    @SerializedName("wheelList")
    public List<WheelListBean> wheelList = new ArrayList<>();
    @SerializedName("myList")
    public List<BtSortLastListBean> myList = new ArrayList<>();

    @Override
    public void dealNull() {

    }


    /**
     * Item type shared by myList and by each LargeListBean's btSortLastList.
     */
    public static class BtSortLastListBean {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public int id;
        @SerializedName("smallPictureUrl")
        public String smallPictureUrl;
        @SerializedName("largePictureUrl")
        public String largePictureUrl;
        @SerializedName("describe")
        public String describe;
        @SerializedName("url")
        public String url;
        @SerializedName("status")
        public int status;
        @SerializedName("sort")
        public int sort;
        @SerializedName("action")
        public String action;
        @SerializedName("urlStatus")
        public int urlStatus;
        @SerializedName("needShare")
        public boolean needShare;

        public int isEditStatus;

    }

    public static class LargeListBean {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public int id;
        @SerializedName("colour")
        public String colour;
        @SerializedName("btSortLastList")
        public List<BtSortLastListBean> btSortLastList = new ArrayList<>();
    }

    public static class ZJNewsListBean {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public int id;
        @SerializedName("url")
        public String url;
    }

    public class WheelListBean {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public int id;
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("url")
        public String url;
    }

    public class BtSortOfficial {

        @SerializedName("name")
        public String name;
        @SerializedName("describe")
        public String describe;
        @SerializedName("id")
        public int id;
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("sort")
        public int sort;
        @SerializedName("url")
        public String url;
        @SerializedName("largePictureUrl")
        public String largePictureUrl;
        @SerializedName("zjNewsList")
        public List<ZJNewsListBean> zjNewsList = new ArrayList<>();

    }

    /**
     * Its lists have no initializer, so they stay null when the keys are absent.
     */
    public class AllAppDataRootBean {
        @SerializedName("myList")
        public List<BtSortLastListBean> myList;
        @SerializedName("list")
        public List<LargeListBean> list;
    }
}
