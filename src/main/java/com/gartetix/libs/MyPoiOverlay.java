/*
 * Extends the POI overlay so that a tap on a POI marker, after the base click handling, starts a
 * detail search for that POI through the PoiSearch given at construction.
 */
package com.gartetix.libs;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.gartetix.overlayutil.PoiOverlay;

/**
 * 重写PoiOverlay，点击事件和详细信息处理
 *
 */
public class MyPoiOverlay extends PoiOverlay{

	private PoiSearch poiSearch;
	
	public MyPoiOverlay(BaiduMap baiduMap,PoiSearch poiSearch) {
		super(baiduMap);
		this.poiSearch = poiSearch;
	}

	@Override
	public boolean onPoiClick(int index) {
		super.onPoiClick(index);
		// The tapped index selects the matching entry of the overlay's current POI result list,
		// and that entry's uid drives the detail query.
		PoiInfo poi = getPoiResult().getAllPoi().get(index);
		// 获取 Poi 详情
        poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));
		return true;
	}

}
