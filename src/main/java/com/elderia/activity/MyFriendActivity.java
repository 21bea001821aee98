/*
 * Shows a friend list in a web view. It reads the device position from GPSUtil and takes the uid
 * from the intent or, failing that, from the session. It then builds a mobile site URL carrying
 * the uid and the coordinates and loads it through the inherited web interface; _initComponent
 * runs first so the web view exists before the URL is loaded.
 */
package com.elderia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.source.GPSUtil;
import com.elderia.source.SiteTools;
import com.elderia.source.activity.BaseActivity;

public class MyFriendActivity extends BaseActivity {
    private TextView tvTitle=null;
    private ImageButton btnBack=null;
    private View btncommit =null;
    private Intent intent;
    private double[] loc;
    private String gps;
    private String uid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.my_friend_webview);
        intent=getIntent();
        _initComponent();
        GPSUtil gpsUtil=new GPSUtil(getApplicationContext());
        // The position is requested at most twice; if both return null, gps stays null and the
        // concatenation below sends the text null as the xy value.
        loc=gpsUtil.setLatitudeAndLongitude();
        if(loc==null){
            loc=gpsUtil.setLatitudeAndLongitude();
        }
        if(loc!=null) {
            // Example: loc holding {30.2, 120.1} gives the value 30.2,120.1.
            gps = loc[0] + "," + loc[1];
        }

        uid=intent.getStringExtra("my_uid");
        // A tile starts this screen without the extra: the list is then the signed-in user's.
        if (uid == null) {
            uid = "" + WirelessZJ.getInstance().getUserSession().getUid();
        }
        String url = SiteTools.getMobileUrl("ac=friendlist","uid="+uid,"xy="+gps);
        Log.d("urlo",url);
        if (url!= null) {
            webinterface.GotoUrl(url);
        }
    }
    private void _initComponent(){

        btncommit = this.findViewById(R.id.nav_commit);
        // The commit button from the shared navigation layout is hidden; only back is used on this
        // screen.
        btncommit.setVisibility(View.GONE);
        btnBack = (ImageButton) this.findViewById(R.id.nav_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // viewbox, an inherited field, is assigned before addWebView is called.
        viewbox = (FrameLayout) this.findViewById(R.id.view_box);
        addWebView();
        tvTitle = (TextView) this.findViewById(R.id.nav_title);
        tvTitle.setText("我的好友");
    }
}
