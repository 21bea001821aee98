package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.LineChange;
import com.cmcc.app.bus.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：换乘方式
 */
public class LineChangeAPI {
    public static String LinesUrl;

    /**
     * This field is static, so each construction resets the URL for every caller. getLines needs
     * an instance built first.
     */
    public LineChangeAPI(String baseUrl) {
        LineChangeAPI.LinesUrl = baseUrl + "lines";
    }

    /**
     * 查询两站之间的换乘方案
     */
    public static List<LineChange> getLines(String from, String to) {
        // from and to go into the path as given.
        String url = LinesUrl + "/querylinechange/fromname/" + from + "/toname/" + to;
        return getListByUrl(url);
    }

    private static List<LineChange> getListByUrl(String url) {
        // 请求结果未被解析，始终返回空列表
        NetUtils.getDefaultDocument(url);
        List<LineChange> lines = new ArrayList<LineChange>();
        return lines;
    }

}
