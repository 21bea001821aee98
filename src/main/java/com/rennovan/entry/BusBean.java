/*
 * Read-only holder for a bus query result: lines, stations and live vehicle positions come back as
 * three separate lists. Each list is null when it was never filled, since nothing here sets a
 * default.
 */
package com.rennovan.entry;

import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.its.gps.common.LiveBus;

import java.util.List;

/**
 * 公交线路、站点与车辆位置的查询结果（公交部分使用）。
 */
public class BusBean {
    private List<Line> linelist;
    private List<Station> stationlist;
    private List<LiveBus> GPSlist;

    public List<Line> getLinelist() {
        return linelist;
    }

    public List<Station> getStationlist() {
        return stationlist;
    }

    public List<LiveBus> getGPSlist() {
        return GPSlist;
    }
}
