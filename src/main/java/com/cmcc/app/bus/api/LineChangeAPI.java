/*
 * Looks up transfer plans between two named stops from an XML line service and maps each
 * linechange element to a LineChange. As in LineAPI, the base URL lives in a static field that the
 * constructor sets.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.LineChange;
import com.cmcc.app.bus.util.NetUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;

/**
 * 描述：换乘方式
 */
public class LineChangeAPI {
    /**
     * Null until an instance is constructed.
     */
    public static String LinesUrl;

    public LineChangeAPI(String baseUrl) {
        LineChangeAPI.LinesUrl = baseUrl + "lines";
    }

    /**
     * 查询两站之间的换乘方案
     */
    public static List<LineChange> getLines(String from, String to) {
        // Both names are UTF-8 URL-encoded into the path. Any exception, including parse errors
        // from getListByUrl, yields an empty list.
        try {
            String url = LinesUrl + "/querylinechange/fromname/" + URLEncoder.encode(from, "UTF-8")
                    + "/toname/" + URLEncoder.encode(to, "UTF-8");
            return getListByUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<LineChange>();
    }

    @SuppressWarnings("unchecked")
    private static List<LineChange> getListByUrl(String url) {
        Document doc = NetUtils.getDefaultDocument(url);
        List<LineChange> lines = new ArrayList<LineChange>();
        if (doc == null) {
            return lines;
        }
        List<Node> list = doc.getRootElement().selectNodes("linechange");
        for (int i = 0; i < list.size(); i++) {
            Node _line = list.get(i);
            LineChange line = new LineChange();
            line.setNum(Integer.parseInt(_line.selectSingleNode("num").getText()));
            line.setDistance(_line.selectSingleNode("distance").getText());
            line.setDuration(_line.selectSingleNode("duration").getText());
            line.setChangeTimes(_line.selectSingleNode("changetimes").getText());
            line.setTotalStation(_line.selectSingleNode("totalstation").getText());
            lines.add(line);
        }
        return lines;
    }

}
