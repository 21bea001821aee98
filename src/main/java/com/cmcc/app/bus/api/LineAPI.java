/*
 * Queries a line service that answers in XML and maps each line element to a Line. The constructor
 * stores the base URL in the static LinesUrl, which every static query reads. An instance must
 * therefore be built first; until then the URLs begin with the text null. The queries differ only
 * in their path suffix, and all of them share getListByUrl for fetching and parsing.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 描述：线路
 */
public class LineAPI {
    /**
     * Shared by all callers, so constructing another LineAPI replaces it for everyone.
     */
    public static String LinesUrl;

    public LineAPI(String baseUrl) {
        LineAPI.LinesUrl = baseUrl + "lines";
    }

    /**
     * 获取线路列表
     */
    public static List<Line> getLines() {
        String url = LinesUrl;
        return getListByUrl(url);
    }

    /**
     * The name is inserted into the path as given, without URL encoding.
     */
    public static List<Line> getLines(String LineName) {
        String url = LinesUrl + "/name/" + LineName;
        return getListByUrl(url);
    }

    public static List<Line> getDetailList(String LineName) {
        String url = LinesUrl + "/detail/name/" + LineName;
        return getListByUrl(url);
    }

    public static List<Line> getDetailListByStationname(String Stationname) {
        String url = LinesUrl + "/detail/stationname/" + Stationname;
        return getListByUrl(url);
    }

    /**
     * When at least one line matches, a reversed copy of the first is appended. If the first runs
     * from A to B, the added entry runs from B to A. It keeps the same gprsid, name, direction and
     * times, but has no id, remark or station number, and it shares the same Station objects.
     */
    public static List<Line> getLinesDetailByStationid(int stationid) {
        String url = LinesUrl + "/detail/stationid/" + stationid;

        List<Line> result = getListByUrl(url);

        if (result.size() > 0) {
            // 追加首条线路的反方向（起终点互换）
            Line changetolinedatail = new Line();
            changetolinedatail.setGprsid(result.get(0).getGprsid());
            changetolinedatail.setName(result.get(0).getName());

            Station changedatilstation = result.get(0).getFrom_station();
            changetolinedatail.setFrom_station(result.get(0).getTo_station());
            changetolinedatail.setTo_station(changedatilstation);
            changetolinedatail.setDirection(result.get(0).getDirection());
            changetolinedatail.setFirsttime(result.get(0).getFirsttime());
            changetolinedatail.setLasttime(result.get(0).getLasttime());

            result.add(changetolinedatail);
        }


        return result;
    }

    @SuppressWarnings("unchecked")
    private static List<Line> getListByUrl(String url) {
        Document doc = NetUtils.getDefaultDocument(url);
        List<Line> lines = new ArrayList<Line>();
        if (doc == null) {
            return lines;
        }
        Element root = doc.getRootElement();
        List<Node> list = root.selectNodes("line");
        for (int i = 0; i < list.size(); i++) {
            Node _line = list.get(i);
            Line line = new Line();
            line.setName(_line.selectSingleNode("fullname").getText());

            // id, direction and orderno are parsed as ints, so non-numeric text throws
            // NumberFormatException out of the query.
            if (_line.selectSingleNode("id") != null) {
                line.setId(Integer.parseInt(_line.selectSingleNode("id")
                        .getText()));
            }
            if (_line.selectSingleNode("gprsid") != null) {
                line.setGprsid(_line.selectSingleNode("gprsid").getText());
            }
            if (_line.selectSingleNode("direction") != null) {
                line.setDirection(Integer.parseInt(_line
                        .selectSingleNode("direction").getText()));
            }
            if (_line.selectSingleNode("firsttime") != null) {
                line.setFirsttime(_line.selectSingleNode("firsttime").getText());
            }
            if (_line.selectSingleNode("lasttime") != null) {
                line.setLasttime(_line.selectSingleNode("lasttime").getText());
            }
            if (_line.selectSingleNode("remark") != null) {
                line.setRemark(_line.selectSingleNode("remark").getText());
            }
            // orderno is stored as the station number.
            if (_line.selectSingleNode("orderno") != null) {
                line.setStationNo(Integer.parseInt(_line
                        .selectSingleNode("orderno").getText()));
            }
            // When firststationid is present, laststationid, firststationname and laststationname
            // must also be present, and both ids must be numeric.
            if (_line.selectSingleNode("firststationid") != null) {
                int startid = Integer.parseInt(_line.selectSingleNode("firststationid").getText());
                int endid = Integer.parseInt(_line.selectSingleNode("laststationid").getText());

                String startname = _line.selectSingleNode("firststationname").getText();
                String endname = _line.selectSingleNode("laststationname").getText();

                Station start = new Station();
                start.setId(startid);
                start.setName(startname);

                Station end = new Station();
                end.setId(endid);
                end.setName(endname);

                line.setFrom_station(start);
                line.setTo_station(end);
            }
            lines.add(line);
        }
        return lines;
    }

    public static void main(String[] args) {
    }

}
