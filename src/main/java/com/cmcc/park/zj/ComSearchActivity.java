/*
 * Searches car parks by keyword and lists them with their distance from the user, each row opening
 * a detail screen. Typing into the input looks up matching places on a background thread and
 * offers them in a pick-list dialog. The search button fetches parks for the current text on a
 * worker thread, and results reach the views through runOnUiThread or _handler, which runs on the
 * main thread. The enableFromListen flag is shared by the text watcher, the place lookup, the
 * dialog and the handler, so that only one lookup is pending and the handler's own setText does
 * not start another. A Baidu location client started in onCreate fills mylat and mylng, which the
 * distance calculation and the detail screen read; both are null until a fix or the fallback
 * arrives.
 */
package com.cmcc.park.zj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cmcc.park.a.ParkAdapter;
import com.cmcc.park.b.IdleBerthService;
import com.cmcc.park.b.ParkService;
import com.cmcc.park.d.Park;
import com.cmcc.park.d.Place;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ComSearchActivity extends BaseActivity {
    /**
     * Cleared while a place lookup or its dialog is pending, and around the handler's setText, so
     * onTextChanged ignores those changes; set true again when a lookup finds nothing, the dialog
     * is cancelled, or the handler finishes.
     */
    private boolean enableFromListen = true;
    /**
     * Search text passed to findParks, taken from the input by bindDataInThread or from the place
     * picked in the dialog.
     */
    private String keywords = null;
    TextView txtinput;
    List<Park> lstparks;
    /**
     * Places from the last lookup; the dialog's item index is used directly as an index into this
     * list.
     */
    List<Place> lstaddr = null;
    /**
     * Message codes dispatched by _handler: the first starts a place lookup, the second writes the
     * picked place into the input.
     */
    int CONST_UPDATEFROMLIST = 0x65;
    int CONST_UPDATEFROM = 0x66;

    /**
     * User position as decimal strings, written only by the location listener.
     */
    private String mylat;
    private String mylng;

    protected void init() {

        Button itemTopBack = (Button) findViewById(R.id.back_btn);
        if (itemTopBack != null) {
            // A touch listener rather than a click listener, so the screen closes on the first
            // touch event, and returning true consumes it.
            itemTopBack.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    System.out.println("ComSearchActivity.this.finish()");
                    ComSearchActivity.this.finish();
                    return true;
                }
            });
        }

        Button btnsearch = (Button) findViewById(R.id.search_button2);
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComSearchActivity.this.bindDataInThread();
                System.out.println("bindDataInThread()");
            }
        });
        txtinput = (TextView) findViewById(R.id.txt_park1);
        txtinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (enableFromListen == true) {
                    // count > 0 means characters were inserted, so deletions alone never start a
                    // lookup; the flag is cleared before sending so later keystrokes are ignored
                    // until the lookup is answered.
                    if (count > 0 && txtinput.getText().length() > 0)
                    {
                        enableFromListen = false;
                        _handler.sendEmptyMessage(CONST_UPDATEFROMLIST);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    public LatLng userLatLng;

    /**
     * Requests high-accuracy positions in bd09ll coordinates every 5000 ms; the client keeps
     * reporting until the listener stops it, and the options are set before start().
     */
    private void Getmylocation() {

        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();

        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);

        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(false);
        option.setNeedDeviceDirect(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }

    public class MyLocationListener implements BDLocationListener {
        /**
         * Number of callbacks without a network or GPS fix; it is never reset.
         */
        public int count = 0;

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A network or GPS fix is used as the user's position; any other result type counts as
            // a failed attempt.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());

                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\ndirection : ");
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append(location.getDirection());
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                }

                Log.i("BaiduLocationApiDem", sb.toString());


                LatLng locationlatlng = new LatLng(location.getLatitude(), location.getLongitude());

                MyLocationData locData = (MyLocationData) new MyLocationData.Builder().accuracy(location.getRadius())
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                userLatLng = locationlatlng;

                // Stopping after the first good fix means the position is not refreshed while the
                // screen stays open.
                mLocationClient.stop();
            }
            else {
                count++;
                // after repeated failures fall back to a fixed default position
                if (count > 5) {

                    Toast.makeText(ComSearchActivity.this, "定位失败，请检查GPS是否打开", Toast.LENGTH_SHORT).show();

                    userLatLng = new LatLng(32.208302, 119.471371);

                    mLocationClient.stop();
                }
            }
            // Runs after both branches, so the fallback position also reaches mylat and mylng; a
            // miss before the fallback leaves them as they were, null at first.
            if (userLatLng != null) {
                mylat = String.valueOf(userLatLng.latitude);
                mylng = String.valueOf(userLatLng.longitude);
            }
        }
    }

    /**
     * Degrees-to-radians factor and sphere radius in metres used by GetLongDistance.
     */
    static double DEF_PI180 = 0.01745329252;
    static double DEF_R = 6370693.5;

    // great-circle distance in metres between two longitude/latitude points
    public double GetLongDistance(double lon1, double lat1, double lon2, double lat2) {
        double ew1, ns1, ew2, ns2;
        double dx, dy, dew;
        double distance;

        // For two points one degree of latitude apart on one meridian, t4 = cos(0.01745329252), so
        // the result is 0.01745329252 × 6370693.5 ≈ 111,190 m.
        ew1 = lon1 * DEF_PI180;
        ns1 = lat1 * DEF_PI180;
        ew2 = lon2 * DEF_PI180;
        ns2 = lat2 * DEF_PI180;

        // Spherical law of cosines: cos of the central angle = sin φ1 sin φ2 + cos φ1 cos φ2 cos
        // Δλ, and the distance is radius × angle.
        double t1 = Math.sin(ns1) * Math.sin(ns2);
        double t2 = Math.cos(ns1) * Math.cos(ns2);
        double t3 = Math.cos(ew1 - ew2);
        double t4 = t1 + t2 * t3;


        // Rounding can push t4 just past ±1, where Math.acos returns NaN; clamping keeps the
        // result finite, so identical points give acos(1) = 0 m.
        if (t4 > 1) t4 = 1d;
        if (t4 < -1) t4 = -1d;
        distance = DEF_R * Math.acos(t4);

        return distance;
    }


    private void setdistance(List<Park> lstparks) {
        for (int i = 0; i < lstparks.size(); i++) {
            // Lat1 holds the park's getLng value and Lng1 its getLat value, so the call below
            // passes longitude then latitude for both points, the order GetLongDistance takes.
            String Lat1 = lstparks.get(i).getLng();
            String Lng1 = lstparks.get(i).getLat();

            // Both park coordinates must pass isNumeric and the user position must be known;
            // otherwise the park gets the fixed value 1000000.
            if (isNumeric(Lat1) && isNumeric(Lng1) && mylat != null && mylng != null) {

                double d = 0;
                // If parsing throws, the stack trace is printed and that park's distance is left
                // unchanged.
                try {
                    d = GetLongDistance(Double.valueOf(Lat1), Double.valueOf(Lng1), Double.valueOf(mylng), Double.valueOf(mylat));
                    lstparks.get(i).setDistance(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                lstparks.get(i).setDistance(1000000);
            }

        }

    }

    /**
     * Makes one IdleBerthService call per park; a reply that is not an integer makes
     * Integer.parseInt throw NumberFormatException out of this method.
     */
    private void setidleBerth(List<Park> lstparks) {
        for (int i = 0; i < lstparks.size(); i++) {
            IdleBerthService berthTool = new IdleBerthService(null);
            String count = berthTool.getIdleBerths(lstparks.get(i).getId());
            lstparks.get(i).setIdle(Integer.parseInt(count));
        }

    }

    private static boolean isNumeric(String str) {
        try {
            // The whole string must match: it starts with 1-9 and needs at least two digits, so
            // "119.47" and "32" pass while "7", "0.5" and "-3.2" fail; a null string throws inside
            // matcher and the catch returns false.
            Pattern pattern = Pattern.compile("[1-9]\\d*\\.?\\d+");
            return pattern.matcher(str).matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, which looks up its views.
        setContentView(R.layout.park_activity_comsearch);

        init();

        Getmylocation();

    }


    /**
     * Built on the main thread, so the no-argument Handler uses the main looper and handleMessage
     * may touch views.
     */
    public Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONST_UPDATEFROMLIST)
            {
                showSearchInThread();
            } else if (msg.what == CONST_UPDATEFROM) {
                // Clearing the flag around setText keeps the resulting onTextChanged from starting
                // a lookup for the text just chosen; restoring it resumes watching typing.
                enableFromListen = false;
                txtinput.setText(keywords);
                enableFromListen = true;
            }
        }
    };

    /**
     * An empty result only re-enables the watcher; otherwise the dialog is posted to the UI thread
     * and the flag stays false until the dialog is answered.
     */
    private void showSearchInThread() {
        Runnable doBackgroundThreadProcessing = new Runnable() {
            public void run() {
                ParkService maplocTool = new ParkService();
                lstaddr = maplocTool.findPlaces(txtinput.getText().toString());
                if (lstaddr.size() == 0) {
                    enableFromListen = true;
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showFromStationDialog();
                        }
                    });
                    progress.dismiss();
                }
            }
        };
        new Thread(doBackgroundThreadProcessing).start();
    }

    // runs on the UI thread, posted by showSearchInThread
    private void showFromStationDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("地点");
        List<String> lst = new ArrayList<String>();
        for(Place ad : lstaddr){
            lst.add(ad.getName());
        }
        // Items follow lstaddr's order, so which picks the matching Place.
        builder.setItems((String[])lst.toArray(new String[lst.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                keywords = lstaddr.get(which).getName();
                Toast.makeText(getApplicationContext(),
                        "已选择地点:"+keywords,
                        Toast.LENGTH_SHORT).show();
                _handler.sendEmptyMessage(CONST_UPDATEFROM);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                enableFromListen = true; // no choice: listen for typing again
            }
        }).show();
    }


    /**
     * Runs on the worker thread started by bindDataInThread: the park query and distance work
     * happen off the UI thread, and only setAdapter is posted back because views must be changed
     * on the UI thread.
     */
    public void bindData() {
        ParkService parkTool = new ParkService();
        lstparks = parkTool.findParks(keywords);

        // If no location has arrived yet, every park gets the fixed value 1000000.
        setdistance(lstparks);

        final ListView listView = (ListView) findViewById(R.id.listview_park);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's tag must hold its Park; position and id are not used.
                Park p = (Park) view.getTag();
                showParkDetail(p, ComSearchActivity.this);
            }
        });
        final ParkAdapter parkAdapter = new ParkAdapter(this, lstparks, null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.setAdapter(parkAdapter);
            }
        });
    }

    /**
     * Sends the park's fields and the user's position to ParkDetailActivity as string-keyed
     * extras; mylat and mylng are null here if no location has been received.
     */
    private void showParkDetail(Park p, Context context) {
        Intent it = new Intent();
        it.setClass(context, ParkDetailActivity.class);
        it.putExtra("com.cmcc.park.parkid", p.getId());
        it.putExtra("com.cmcc.park.parkname", p.getName());
        it.putExtra("com.cmcc.park.roadname", p.getRoad());
        it.putExtra("com.cmcc.park.berth", p.getBerth());
        it.putExtra("com.cmcc.park.Lat", p.getLat());
        it.putExtra("com.cmcc.park.Lng", p.getLng());
        it.putExtra("com.cmcc.park.mylat", mylat);
        it.putExtra("com.cmcc.park.mylng", mylng);
        context.startActivity(it);
    }


    @Override
    public void bindDataInThread() {
        keywords = ((TextView) findViewById(R.id.txt_park1)).getText().toString();
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                bindData();
                progress.dismiss();
            }
        }).start();
    }

}
