/*
 * Loads fitness locations through fitnessinfo on a worker thread and shows each one as a map
 * marker with a tappable info window. The constructor shows a progress dialog at once.
 * getFitnessData runs BasicFitnessData off the calling thread, then sends message 0 to handler,
 * which adds the markers, zooms to level 14 and dismisses the dialog. A tapped marker's zIndex
 * selects the fitness entry whose address, area and contact fill the window, and its walk and
 * drive buttons open NearByRouteActivity. The view, user position and nearByActivity must be set
 * before any marker is tapped.
 */
package com.gartetix.nearby;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.gartetix.libs.UnitChange;
import com.cmcc.fitness.model.fitness;
import com.cmcc.fitness.webservice.fitnessinfo;
import com.elderia.R;

import java.util.List;

/**
 * 百度地图周边信息健身点相关处理
 *
 */
public class BaiduFitness {
	
	/**
	 * Read only by the button handlers to start NearByRouteActivity; this class never assigns it.
	 */
	public FragmentActivity nearByActivity;
	/**
	 * Info window layout; it is detached before each re-add so the map view holds at most one
	 * copy.
	 */
	private View view;
	
	private Context context;
	/**
	 * Result of the last fetch; a marker's zIndex is an index into this list.
	 */
	private List<fitness> fitnesses;
	private LatLng userLatLng;
	private HYHBaiduMapRoute baiduMapRoute;
	private HYHBaiduMapView hyhBaiduMapView;
	/**
	 * Spinner visible from construction until message 0 is handled.
	 */
	private ProgressDialog dialog1 = null; 
	
	public BaiduFitness(Context context,HYHBaiduMapView hyhBaiduMapView){
		this.context = context;
		this.hyhBaiduMapView = hyhBaiduMapView;
		// Shown at once to cover the wait for getFitnessData's result; the user may cancel it.
		dialog1 = new ProgressDialog(context);  
        dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
        dialog1.setTitle("请稍候");  
        dialog1.setMessage("正在加载数据...");  
        dialog1.setIcon(android.R.drawable.ic_dialog_info);  
        dialog1.setIndeterminate(false);  
        dialog1.setCancelable(true);  
        dialog1.show();
	}
	
	/**
	 * 设置InfoWindow View
	 * @param view
	 */
	public void setInfoWindowView(View view){
		this.view = view;
	}
	
	/**
	 * 设置用户当前经纬度参数
	 * @param userLatLng
	 */
	public void setUserLatLng(LatLng userLatLng){
		this.userLatLng = userLatLng;
	}
	
	/**
	 * 设置结点路由对象
	 * @param baiduMapRoute
	 */
	public void setBaiduMapRoute(HYHBaiduMapRoute baiduMapRoute){
		this.baiduMapRoute = baiduMapRoute;
	}
	/**
	 * 获取标志点信息
	 */
	public void getFitnessData(){
		Runnable myRunnable = new Runnable(){
			
			public void run() {
				Message m = new Message();
				m.what = 0;
				// The fetch blocks the worker, and the completion message is sent only after
				// fitnesses has been assigned.
				BasicFitnessData();
                handler.sendMessage(m);
			}
			
		};
		new Thread(myRunnable).start();
	}
	
	public void BasicFitnessData(){
		fitnessinfo myf = new fitnessinfo();
		// Replaces the list with whatever the call returns; no empty or failure check is done
		// here.
		fitnesses=myf.Getfitnessinfo("");
	}
	
	/**
	 * Created during field initialization with the no-argument constructor, so it is bound to the
	 * constructing thread's Looper, and the worker's message is handled on that thread.
	 */
	private Handler handler = new Handler()
    {
       public void handleMessage(Message msg)
       {
           // Handles a copy of the message; codes other than 0 are ignored.
           Message m= Message.obtain(msg);
           switch (m.what)
           {
	           case 0://数据加载完成
	        	   addFitnessMarker();
	        	   hyhBaiduMapView.setZoomLevel(hyhBaiduMapView.mBaiduMap, 14);
	        	   dialog1.dismiss();
                   break; 
           }
       }
    };
	
	/**
	 * 添加标志点
	 */
	public void addFitnessMarker(){
		// Markers are rebuilt only when the list has at least one entry; otherwise the map is left
		// as it was.
		if(fitnesses.size()>0)
		{				
			// All existing overlays are cleared first, so a second load replaces the markers
			// instead of duplicating them.
			hyhBaiduMapView.mBaiduMap.clear();
			if(view!=null)
			{
				hyhBaiduMapView.mMapView.removeView(view);
			}		
			
			// A new listener replaces any earlier marker-click listener on the map.
			hyhBaiduMapView.mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {  
 	            @Override  
 	            public boolean onMarkerClick(final Marker marker) { 
 	                // zIndex was set to the list index in the loop below, so the marker for
 	                // fitnesses.get(5) has zIndex 5 and returns that entry.
 	                final fitness object = fitnesses.get(marker.getZIndex());
 	                hyhBaiduMapView.setCenterCoordinate(hyhBaiduMapView.mBaiduMap, marker.getPosition());
 	                //设置布局内容  
 	                if(view!=null)
 	                {
 	                	hyhBaiduMapView.mMapView.removeView(view);
 	                }
 	                TextView textt = (TextView)view.findViewById(R.id.poititle);
 	                TextView textc = (TextView)view.findViewById(R.id.poiaddress);
 	                TextView textf = (TextView)view.findViewById(R.id.poicontact);
 	                // The title line shows the address and the second line shows the area; an
 	                // empty value gives a blank line.
 	                if(!object.getAddress().equals(""))
 	                {
 	                	textt.setText(object.getAddress());
 	                }
 	                else
 	                {
 	                	textt.setText("");
 	                }
 	                if(!object.getArea().equals(""))
 	                {
 	                	textc.setText(object.getArea());
 	                }
 	                else
 	                {
 	                	textc.setText("");                		
 	                }
 	                // Four cases: contact "X" with tel "123" gives "联系方式:X 123", "X" alone gives
 	                // "联系方式:X", "123" alone gives "联系方式:123", and neither gives "联系方式:不详".
 	                if(!object.getContact().equals("")&&!object.getTel().equals(""))
 	                {
 	                	textf.setText("联系方式:"+object.getContact()+" "+object.getTel());  
 	                }else if(!object.getContact().equals("")&&object.getTel().equals(""))
 	                {
 	                	textf.setText("联系方式:"+object.getContact());	
 	                }else if(object.getContact().equals("")&&!object.getTel().equals(""))
 	                {
 	                	textf.setText("联系方式:"+object.getTel()); 
 	                }else
 	                {
 	                	textf.setText("联系方式:不详"); 
 	                }
 	                       	
 	      
 	                //设置步导航按钮	
 	               Button walkBtn=(Button) view.findViewById(R.id.poiwalkBtn);
 	               // Walk button passes type 0 with the address as title; the entry's coordinate
 	               // strings are parsed to double when tapped.
 	               walkBtn.setOnClickListener(new View.OnClickListener() {				
 	                    @Override
 	                    public void onClick(View v) { 	                    	
 	                    	Intent intent=new Intent();
 	                    	intent.putExtra("title", object.getAddress());
 	                    	intent.putExtra("type", 0);
 	    					intent.putExtra("userLat", userLatLng.latitude);
 	    					intent.putExtra("userLng", userLatLng.longitude);
 	    					intent.putExtra("poiLat", Double.valueOf(object.getLat()));
 	    					intent.putExtra("poiLng", Double.valueOf(object.getLng()));
 	    					intent.setClass(nearByActivity,NearByRouteActivity.class);
 	    					nearByActivity.startActivity(intent);
 	                    }
 	                }); 
 	                
 	                //设置驾导航按钮
 	                Button driveBtn=(Button) view.findViewById(R.id.poidriveBtn);
 	                // Drive button passes the same extras with type 1.
 	                driveBtn.setOnClickListener(new View.OnClickListener() {
 	                    @Override
 	                    public void onClick(View v) {
 	                    	Intent intent=new Intent();
 	                    	intent.putExtra("title", object.getAddress());
 	                    	intent.putExtra("type", 1);
 	    					intent.putExtra("userLat", userLatLng.latitude);
 	    					intent.putExtra("userLng", userLatLng.longitude);
 	    					intent.putExtra("poiLat", Double.valueOf(object.getLat()));
 	    					intent.putExtra("poiLng", Double.valueOf(object.getLng()));
 	    					intent.setClass(nearByActivity,NearByRouteActivity.class);
 	    					nearByActivity.startActivity(intent);
 	    					
 	                    }
 	                }); 
 	               
 	                //将view添加到地图上标志点上方，y轴偏移50dp  
 	                	
					Point p = hyhBaiduMapView.mBaiduMap.getProjection().toScreenLocation(marker.getPosition());
					// Lifts the anchor by the pixel size of 50dp in screen space and projects it
					// back, so the window sits at a map point just above the marker at the current
					// zoom.
					p.y -= UnitChange.Dp2Px(context, 50);
					LatLng ll = hyhBaiduMapView.mBaiduMap.getProjection().fromScreenLocation(p);
					MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
					// mapMode ties the view to that geographic point so it follows the map; width
					// is 260dp and height wraps its content.
					MapViewLayoutParams mapLayout = builder.width(UnitChange.Dp2Px(context, 260)).height(LayoutParams.WRAP_CONTENT)
							.position(ll)
							.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
							.build();
					
					hyhBaiduMapView.mMapView.addView(view, mapLayout);
					
 	                return false;  
 	            }  
 	        });   			
			
			// Entries with an empty latitude or longitude are skipped, but i is still used as
			// zIndex, so zIndex stays equal to each entry's position in fitnesses.
			for (int i = 0; i < fitnesses.size(); i++) {
				fitness object = fitnesses.get(i);
				if(!object.getLat().equals("")&&!object.getLng().equals(""))
				{					
					LatLng latlng = new LatLng(Double.valueOf(object.getLat()), Double.valueOf(object.getLng()));	
					//创建Marker的图标  
			        BitmapDescriptor bitmap = BitmapDescriptorFactory  
			        .fromResource(R.drawable.marker); 
			        //创建Marker，zIndex记录健身点下标
			        MarkerOptions option = new MarkerOptions().title(object.getAddress()).position(latlng).icon(bitmap).zIndex(i);
					hyhBaiduMapView.mBaiduMap.addOverlay(option);
				}
			}
		}
	}
	
	
}
