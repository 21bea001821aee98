/*
 * Asks a public transit directions service for routes between two points and turns each returned
 * scheme into a LineChange with its steps. The constructor stores the origin and destination that
 * go into the query, plus display names that are copied onto every result. getSolution builds the
 * XML request URL, and getListByUrl fetches and parses it.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.LineChange;
import com.cmcc.app.bus.model.bus.LineChangeDetail;
import com.cmcc.app.bus.util.NetUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 描述：百度地图接口访问
 */
public class NetChangeAPI {
    private String origin;
    private String des;
    /**
     * mode = transit
     */
    static String baseurl = "http://api.map.baidu.com/direction/v1?mode=transit";
    private String originName;
    private String desName;

    public NetChangeAPI(String from, String des, String fromname, String desname) {
        this.origin = from;
        this.des = des;
        this.originName = fromname;
        this.desName = desname;
    }

    /**
     * 获取换乘方式列表 List<LineChange>
     */
    public List<LineChange> getSolution() {
        // Origin and destination go into the query as given, without encoding.
        String url = baseurl
                + "&origin=" + origin + "&destination=" + des
                + "&region=镇江"
                + "&output=xml"
                + "&ak=YOUR_BAIDU_AK";
        return getListByUrl(url.toString());
    }

    /**
     * getListByUrl(获取换乘方式列表 List<LineChange>)
     */
    @SuppressWarnings("unchecked")
    private List<LineChange> getListByUrl(String url) {
        Document doc = NetUtils.getDefaultDocument(url);
        List<LineChange> lines = new ArrayList<LineChange>();
        if (doc == null) {
            return lines;
        }

        Element root = doc.getRootElement();
        // 获取返回结果中的status element,检测是否访问成功,出错直接返回空列表
        String status = root.selectSingleNode("status").getText();
        root.selectSingleNode("message").getText();
        if (!status.equals("0")) {
            return lines;
        }

        // 获取路线列表
        List<Node> flist = root.selectNodes("//scheme");

        // flist comes from //scheme, which matches scheme elements at any depth, not only direct
        // children of the root.
        for (int i = 0; i < flist.size(); i++) {
            Node _line = flist.get(i);
            LineChange line = new LineChange();
            if (_line.selectSingleNode("distance") != null) {
                // Distance is read in meters and shown in kilometres to two places; for example,
                // 8200 becomes 8.20千米.
                float dis = Float.parseFloat(_line.selectSingleNode("distance").getText());
                float dis1 = dis / 1000;
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                String num = df.format(dis1);//返回的是String类型的
                line.setDistance(num + "千米");
            }
            if (_line.selectSingleNode("duration") != null) {
                // Duration is read in seconds and shown as whole minutes; for example, 1520
                // seconds is 25.33 minutes and becomes 25分钟.
                float time = Float.parseFloat(_line.selectSingleNode("duration").getText());
                float time1 = time / 60;
                DecimalFormat df = new DecimalFormat("0");//格式化小数
                String num = df.format(time1);//返回的是String类型的
                line.setDuration(num + "分钟");
            }

            // Plans are numbered from 1 in document order.
            line.setNum(i + 1);
            line.setOrigin(originName);
            line.setDes(desName);

            // Only steps with vehicle/stop_num count as rides. Two rides of 5 and 3 stops give
            // changetimes 1 and totalStation 8, while a walk-only plan keeps -1 and 0.
            int changetimes = -1;//乘车段数减1即换乘次数
            int totalStation = 0;//乘车总站点数
            List<Node> stations = _line.selectNodes("steps/info");
            List<LineChangeDetail> details = new ArrayList<LineChangeDetail>();
            // Every info step becomes a detail, walking steps included; type and instruction stay
            // unset when absent.
            for (int k = 0; k < stations.size(); k++) {

                Node stationnode = stations.get(k);
                LineChangeDetail detail = new LineChangeDetail();


                if (stationnode.selectSingleNode("type") != null) {
                    detail.setType(stationnode.selectSingleNode("type").getText());
                }

                if (stationnode.selectSingleNode("stepInstruction") != null) {
                    detail.setStepInstruction(stationnode.selectSingleNode("stepInstruction").getText());
                }

                if (stationnode.selectSingleNode("vehicle/stop_num") != null) {
                    // stop_num must be numeric, or NumberFormatException leaves getSolution.
                    totalStation = totalStation + Integer.parseInt(stationnode.selectSingleNode("vehicle/stop_num").getText());
                    changetimes++;
                }

                details.add(detail);
            }

            line.setChangeTimes(String.valueOf(changetimes));
            line.setTotalStation(String.valueOf(totalStation));
            line.setSteps(details);
            lines.add(line);
        }
        return lines;
    }
}
