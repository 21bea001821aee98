/*
 * Shows one toilet's details, which arrive in the launching intent's "params" bundle: name,
 * accessibility, address, a 1 to 5 star rating and a photo. The photo is downloaded on a worker
 * thread and handed back through the handler. onCreate also embeds a Baidu map view. When the
 * user's coordinates are present, it starts a walking-route search from the user to the toilet.
 * The title-bar button opens a bottom popup listing two map apps, and picking one passes the
 * toilet's LatLng to OpenMapUtils for external navigation. onDestroy releases the map view and any
 * route search that onCreate or the handler created.
 */
package com.midenor.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miriria.tools.weight.DefaultAdapter;
import com.miriria.tools.weight.MyPopWindow;
import com.midenor.business.ToiletLogic;
import com.util.OpenMapUtils;
import com.util.StatusBarUtils;
import com.elderia.R;

import java.util.ArrayList;

public class ToiletDetailActivity extends Activity {
    private ImageButton backButton;
    private TextView toiletName;
    private ImageView toiletImg;
    private ImageView toiletStar1,toiletStar2,toiletStar3,toiletStar4,toiletStar5;
    private TextView toiletBlind;
    private TextView toiletAddr;
    /**
     * Set only when a walking route is planned, either in onCreate or by message 1 in the handler.
     */
    private LatLng userLatLng;
    private LatLng toiletLatLng;

    /**
     * Base download address; onCreate appends the bundle's "img" value to it once to form the full
     * image URL.
     */
    private String imageURL = "https://www.toilet-images.example/wcity/images/toilet/";
    private ToiletLogic logic= new ToiletLogic();
    private String toiletNameString;
    private String toiletLat = "";//百度纬度
    private String toiletLng = "";//百度经度
    private String userLat = "";
    private String userLng = "";
    private int num = 0;
    private MapView mMapView;
    private HYHBaiduMapView hyhBaiduMapView;
    /**
     * Stays null unless a route search was started, which is why onDestroy checks it before
     * releasing.
     */
    private HYHBaiduMapRoute baiduMapRoute;

    /**
     * Built lazily on the first tap of the navigation button and reused afterwards; the popup
     * views below are looked up at the same moment.
     */
    private MyPopWindow mPopupListView;
    private ArrayList<String> mDataList;
    private View mPopView;
    private View alphaView;//半透明View
    private TextView tvCancel;
    private RecyclerView recyclerview;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_toilet_detail);
        mContext = this;
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰色, 状态栏的文字能看得清
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        // The status bar then takes the app's red colour from resources.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_red_ffeb4e3f));

        // Initializes the Baidu SDK with the application context before the map view is created
        // further down in this method.
        SDKInitializer.initialize(getApplication());

        //返回按钮
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toiletName = (TextView) findViewById(R.id.toilet_name);
        toiletImg = (ImageView) findViewById(R.id.toilet_img);
        toiletStar1 = (ImageView) findViewById(R.id.toilet_star1);
        toiletStar2 = (ImageView) findViewById(R.id.toilet_star2);
        toiletStar3 = (ImageView) findViewById(R.id.toilet_star3);
        toiletStar4 = (ImageView) findViewById(R.id.toilet_star4);
        toiletStar5 = (ImageView) findViewById(R.id.toilet_star5);
        toiletBlind = (TextView) findViewById(R.id.toilet_blind);
        toiletAddr = (TextView) findViewById(R.id.toilet_addr);
        Intent intent = getIntent();
        // Precondition: the bundle must exist and its "img", "lat", "lng", "ulat" and "ulng"
        // strings must be non-null, since equals and length are called on them directly. The
        // coordinate strings must also parse as doubles.
        Bundle bundle = intent.getBundleExtra("params");

        // The literal text "null" marks a toilet without a photo, so no download is started and
        // the image view keeps its layout content.
        if(!bundle.getString("img").equals("null")){
            imageURL+=bundle.getString("img");
            // The download runs off the main thread, and the result comes back as message 0 so
            // that only the handler touches toiletImg.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = logic.getBitmap(imageURL);
                    handler.sendMessage(message);
                }
            }).start();
        }

        toiletNameString = bundle.getString("name");
        toiletName.setText(bundle.getString("name"));
        toiletBlind.setText("有无残疾人通道:"+bundle.getString("blind"));
        toiletAddr.setText("位置:"+bundle.getString("addr"));

        // For ratings 1 to 5, the first N stars get star2 and the rest get star1; any other value
        // leaves the backgrounds set by the layout.
        switch (bundle.getInt("star")){
            case 1:{
                toiletStar1.setBackgroundResource(R.drawable.star2);
                toiletStar2.setBackgroundResource(R.drawable.star1);
                toiletStar3.setBackgroundResource(R.drawable.star1);
                toiletStar4.setBackgroundResource(R.drawable.star1);
                toiletStar5.setBackgroundResource(R.drawable.star1);
                break;
            }
            case 2:{
                toiletStar1.setBackgroundResource(R.drawable.star2);
                toiletStar2.setBackgroundResource(R.drawable.star2);
                toiletStar3.setBackgroundResource(R.drawable.star1);
                toiletStar4.setBackgroundResource(R.drawable.star1);
                toiletStar5.setBackgroundResource(R.drawable.star1);
                break;
            }
            case 3:{
                toiletStar1.setBackgroundResource(R.drawable.star2);
                toiletStar2.setBackgroundResource(R.drawable.star2);
                toiletStar3.setBackgroundResource(R.drawable.star2);
                toiletStar4.setBackgroundResource(R.drawable.star1);
                toiletStar5.setBackgroundResource(R.drawable.star1);
                break;
            }

            case 4:{
                toiletStar1.setBackgroundResource(R.drawable.star2);
                toiletStar2.setBackgroundResource(R.drawable.star2);
                toiletStar3.setBackgroundResource(R.drawable.star2);
                toiletStar4.setBackgroundResource(R.drawable.star2);
                toiletStar5.setBackgroundResource(R.drawable.star1);
                break;
            }
            case 5:{

                toiletStar1.setBackgroundResource(R.drawable.star2);
                toiletStar2.setBackgroundResource(R.drawable.star2);
                toiletStar3.setBackgroundResource(R.drawable.star2);
                toiletStar4.setBackgroundResource(R.drawable.star2);
                toiletStar5.setBackgroundResource(R.drawable.star2);
                break;
            }
        }
        toiletLat = bundle.getString("lat");
        toiletLng = bundle.getString("lng");

        //坐标字符串过长时截断，过短时补0
        if (toiletLat.length() > 9) {
            // Example: "39.915123456" has 12 characters and is cut to "39.915123"; the longitude
            // below is cut to 10 characters the same way.
            toiletLat = toiletLat.substring(0, 9);
        }
        else if (toiletLat.length() < 9) {
            for (int j = 0; j < 9 - toiletLat.length(); j++) {
                toiletLat += "0";
            }
        }
        if (toiletLng.length() > 10) {
            toiletLng = toiletLng.substring(0, 10);
        }
        else if (toiletLng.length() < 10) {
            for (int k = 0; k < 10 - toiletLng.length(); k++) {
                toiletLng += "0";
            }
        }
        //获取当前经纬度
        userLat = bundle.getString("ulat");
        userLng = bundle.getString("ulng");

        // hyhBaiduMapView is kept in a field because the route objects created later draw onto it.
        hyhBaiduMapView = new HYHBaiduMapView();
        mMapView = hyhBaiduMapView.initMapView(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mapviewLayout);
        linearLayout.addView(mMapView);
        // The toilet's own position is always set, for navigation. A walking route is planned
        // only when both user coordinates are non-empty. Otherwise baiduMapRoute stays null.
        toiletLatLng = new LatLng(Double.valueOf(toiletLat),Double.valueOf(toiletLng));
        if(!userLat.equals("")&&!userLng.equals("")){
            //传入起点终点坐标进行路线规划
            userLatLng = new LatLng(Double.valueOf(userLat),Double.valueOf(userLng));
            baiduMapRoute = new HYHBaiduMapRoute(this,hyhBaiduMapView);
            baiduMapRoute.setUserLatLng(userLatLng);
            baiduMapRoute.setPoiLatLng(toiletLatLng);
            baiduMapRoute.searchWalkRoute();
        }

        //显示标题栏导航按钮
        showRightButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMapView is always assigned in onCreate, so it is released without a null check.
        mMapView.onDestroy();
        // A route search exists only if onCreate or message 1 created one.
        if (baiduMapRoute != null) {
            baiduMapRoute.destoryRouteSearch();
        }
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * are handled on the UI thread. Each case reads what and obj through a Message.obtain copy of
     * the incoming message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (Message.obtain(msg).what){
                case 0:{
                    Bitmap bitmap = (Bitmap) Message.obtain(msg).obj;
                    // a failed download leaves the image empty
                    if (bitmap == null) {
                        break;
                    }
                    // Scales to a fixed 140 by 105 pixels with filtering, whatever size the server
                    // returned.
                    Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap,140, 105, true);
                    toiletImg.setImageBitmap(bitmap1);
                    break;
                }
                // Rebuilds both coordinates from the stored strings and starts a new walking-route
                // search, replacing any earlier baiduMapRoute. Unlike onCreate, this path does not
                // check for empty user strings, so they must already hold parsable numbers.
                case 1:{
                    //用户当前经纬度值
                    userLatLng = new LatLng(Double.valueOf(userLat),Double.valueOf(userLng));
                    toiletLatLng = new LatLng(Double.valueOf(toiletLat),Double.valueOf(toiletLng));
                    //传入起点终点坐标进行路线规划
                    baiduMapRoute = new HYHBaiduMapRoute(ToiletDetailActivity.this,hyhBaiduMapView);
                    baiduMapRoute.setUserLatLng(userLatLng);
                    baiduMapRoute.setPoiLatLng(toiletLatLng);
                    baiduMapRoute.searchWalkRoute();
                    break;
                }
            }
        }
    };

    /**
     * 显示标题栏的按钮
     */
    private void showRightButton() {
        // Makes the title-bar right button and its container visible, labels it, and wires it to
        // open the map-app chooser.
        TextView rightBtn = (TextView) ToiletDetailActivity.this.findViewById(R.id.after_right_btn);
        findViewById(R.id.after_right_btn_layout).setVisibility(View.VISIBLE);
        rightBtn.setText("导航");

        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopupViewSelect();
            }
        });
    }

    private void showPopupViewSelect() {
        // The first call inflates the popup, fills the two-entry list and wires the dismiss
        // listeners; later calls skip this block and reuse them.
        if (null == mPopupListView) {
            mPopView = LayoutInflater.from(mContext).inflate(R.layout.list_popupwindow_layout, null);
            mPopupListView = new MyPopWindow(mPopView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupListView.setBackgroundDrawable(new ColorDrawable());//不设置,菜单无法消失
            mPopupListView.setOutsideTouchable(true);
            mDataList = new ArrayList<>();
            mDataList.add("百度地图");
            mDataList.add("高德地图");
            alphaView = mPopView.findViewById(R.id.alphaView);
            tvCancel = (TextView) mPopView.findViewById(R.id.tvCancel);
            recyclerview = (RecyclerView) mPopView.findViewById(R.id.recyclerview);
            recyclerview.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL));
            // One listener is shared by the translucent backdrop and the Cancel text, so tapping
            // either one closes the popup.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mPopupListView) {
                        mPopupListView.dismiss();
                    }
                }
            };
            alphaView.setOnClickListener(clickListener);
            tvCancel.setOnClickListener(clickListener);
        }

        // A fresh layout manager and adapter are set on every call, so the item listener below is
        // attached anew each time the popup opens.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        DefaultAdapter defaultAdapter = new DefaultAdapter(R.layout.item_string_popup_layout, mDataList);
        recyclerview.setAdapter(defaultAdapter);
        //相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
        mPopupListView.showAtLocation((View) findViewById(R.id.llParent), Gravity.BOTTOM, 0, 0);

        defaultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                String mapPackageName = "";
                // The tapped label is matched to a package constant by its text, so reordering
                // mDataList does not change which app is opened.
                if(mDataList.get(position).equals("高德地图")){
                    mapPackageName =  OpenMapUtils.PACKAGE_NAME_GAODE;
                }else if(mDataList.get(position).equals("百度地图")) {
                    mapPackageName = OpenMapUtils.PACKAGE_NAME_BAIDU;
                }

                // A new OpenMapUtils is made per tap, and navigation targets the toiletLatLng
                // fixed in onCreate.
                OpenMapUtils openMapUtils = new OpenMapUtils();
                // If the tapped entry matches neither label, mapPackageName stays empty.
                openMapUtils.openMapToDaoHan(mapPackageName,toiletLatLng,mContext);
            }
        });
    }
}
