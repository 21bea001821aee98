/*
 * Builds the app's home screen: a banner carousel, a paged grid of the user's app icons with an
 * edit entry, a scrolling news ticker, a content list and a weather widget. onBind sizes the
 * banner, registers with EventBus and calls initData. initData starts the weather lookup, starts
 * location, and requests the home data; on empty data or failure it parses a bundled example
 * response instead. Either way initContentView rebuilds every section from baseResponse. Weather
 * results come back as an UpdataMainViewEvent that updates the widget on the main thread, while
 * any other such event reloads the whole page.
 */
package com.rennovan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bean.BaseResponse;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miriria.tools.utils.LogUtils;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.MyRetrofitNoToastCallBack;
import com.net.apiservice.MainDataService;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rennovan.activity.AllApplicationActivity;
import com.rennovan.activity.MainActivity;
import com.rennovan.activity.SecondWebviewActivity;
import com.rennovan.adapter.MainFragmentShopListAdapter;
import com.rennovan.adapter.MyAppGridViewAdapter;
import com.rennovan.adapter.MyViewPagerAdapterDealRecycler;
import com.rennovan.base.BaseFragment;
import com.rennovan.base.IShowAskVerifyDialog;
import com.rennovan.entry.MainFragmentData;
import com.rennovan.entry.WeatherAreaBean;
import com.rennovan.entry.WeatherBean;
import com.rennovan.eventbus.UpdataMainViewEvent;
import com.rennovan.util.BDLocationUtil;
import com.rennovan.util.CommonUtil;
import com.rennovan.util.GlideImageLoader;
import com.rennovan.util.MyThreadPoolUtil;
import com.rennovan.util.StringUtils;
import com.sunfusheng.marqueeview.MarqueeView;
import com.util.ToastUtil;
import com.weather.business.WeatherLogic;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.databinding.FragmentMainHomeBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentMainHome extends BaseFragment implements IShowAskVerifyDialog {

    /**
     * Handler message id handled in exMessage; initContentView sends it 500 ms after building the
     * content so the ScrollView returns to the top once the new views are in place.
     */
    private static final int HANDLER_WHAT_SCROLL_TO_TOP = 1001;
    private FragmentMainHomeBinding mDataBind;
    private MainFragmentShopListAdapter mShopListAdapter;
    private List<MainFragmentData.LargeListBean> largeList;
    /**
     * Working list of icons shown in the pager, with the edit entry appended last; the edit
     * listener changes it in place and then rebuilds the pages from it.
     */
    private List<MainFragmentData.BtSortLastListBean> goodTypeOneList;
    //默认分页参数
    private int mPageSize = 4;
    /**
     * Page count for the icon pager, computed in doIconReclerViewOn as ceil(size / mPageSize) and
     * read by addDotView to draw one dot per page.
     */
    private int totalPage;
    /**
     * One GridView per icon page, handed to the pager adapter in page order.
     */
    private List<View> viewPagerList;
    private int currentPage;

    private String resultStr;
    /**
     * Holds either the server data or the parsed example data; every init* method reads getData()
     * from it, so it must be filled before initContentView runs.
     */
    private BaseResponse<MainFragmentData> baseResponse;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment creation, not on each reload, so the type-1 call is made only
        // once per fragment.
        CommonUtil.doAddOpinion(1, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        mDataBind = DataBindingUtil.inflate(inflater, R.layout.fragment_main_home, container, false);
        return mDataBind.getRoot();
    }

    @Override
    protected void onBind() {
        // Screen size in pixels; the banner height is width * 6 / 15, e.g. a 1080 px wide screen
        // gives 432 px.
        Point phoneWH = CommonUtil.getPhoneWH(getActivity());

        /**
         * banner 的宽高比例为 15：6，按屏幕宽度算出其高度
         */
        mDataBind.homeBanner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (phoneWH.x * 6.0 / 15)));

        //动态设置状态栏高度，避免遮盖自定义放入的view，影响操作
        int barHeight = StatusBarUtil.getBarHeight(mActivity);
        // Pads the top of the page by the status bar height so custom views under a translucent
        // status bar stay reachable.
        mDataBind.viewMainFragment.setPadding(0, barHeight, 0, 0);

        // Only created when absent, so a repeated onBind keeps data already loaded; onSuccessful
        // relies on this object existing to call setData on it.
        if (baseResponse == null) {
            baseResponse = new BaseResponse<>();
        }
        // Paired with unregister in onDestroy; EventBus rejects a second registration of the same
        // subscriber, so onBind must not run twice without onDestroy in between.
        EventBus.getDefault().register(this);

        initData();
    }


    @Override
    protected void exMessage(int what, Message msg) {
        switch (what) {
            case HANDLER_WHAT_SCROLL_TO_TOP:
                mDataBind.ScrollView.scrollTo(0, 0);
                break;
        }
    }

    private void initClickLisntener() {
        // Hands a new ClickLisntener to the binding so the layout's click attributes call its
        // methods; it is set again on every content load.
        mDataBind.setClickLisntener(new ClickLisntener());
    }

    @Override
    public void showAskVerifyDialog() {
        // 展示弹框
        baseShowAskVerifyDialog();
    }

    private WeatherLogic logic = new WeatherLogic();
    /**
     * District name from the latest accepted location fix; null until one arrives, in which case
     * weatherRun falls back to the first area.
     */
    private String bdLocationDistrict;
    /**
     * Area id chosen by weatherRun and sent to the weather request and the weather web page.
     */
    private String weatherAreaId;
    private String weatherAreaName;
    /**
     * Cached area list from the server; doGetWeather clears it after each use, so the next
     * weatherRun fetches the list again.
     */
    private List<WeatherAreaBean> weatherAreaList;

    private void initData() {

        // The first weather lookup starts right away, usually before a location is known, so it
        // uses the first area; the location listener reruns it once a district is available.
        MyThreadPoolUtil.getInstance().singleThread(weatherRun);

        try {
            if (!mActivity.isFinishing() && progress != null && !progress.isShowing()) {
            }
        } catch (Exception e) {
        }


        // The user's uid is sent as a string; the callback runs after the network call, so the
        // views are filled asynchronously.
        ApiManager.getApiManger().getAPIService(MainDataService.class).getMainData(WirelessZJ.getInstance().getUserSession().getUid() + "").enqueue(new MyRetrofitNoToastCallBack<BaseResponse<MainFragmentData>>() {
            @Override
            public void onSuccessful(Call<BaseResponse<MainFragmentData>> call, Response<BaseResponse<MainFragmentData>> response) {
                progress.hide();
                // With no data the whole baseResponse is replaced by the example JSON from
                // resources, so the page still shows content.
                if (response.body().getData() == null) {
                    // 没有数据时，显示本地的示例数据
                    resultStr = getString(R.string.example_response_data_main_fragment);
                    baseResponse = new Gson().fromJson(resultStr, new TypeToken<BaseResponse<MainFragmentData>>() {
                    }.getType());

                } else {
                    // Real data is stored in the existing response object created in onBind.
                    baseResponse.setData(response.body().getData());
                }

                // Views are rebuilt before the refresh spinner stops, so a pull-to-refresh ends
                // with new content already shown.
                initContentView();
                mDataBind.smartRefreshLayoutHome.finishRefresh();
            }

            @Override
            protected void onFail(Call<BaseResponse<MainFragmentData>> call, Throwable t, Response<BaseResponse<MainFragmentData>> response) {
                // Returns early when the host activity is finishing, skipping resource and view
                // access.
                if (mActivity.isFinishing()) {
                    return;
                }
                mDataBind.smartRefreshLayoutHome.finishRefresh();

                // 隐藏 小圈圈
                progress.hide();
                // A failed request falls back to the same example data as an empty reply, so
                // initContentView always has data to read.
                resultStr = getString(R.string.example_response_data_main_fragment);
                baseResponse = new Gson().fromJson(resultStr, new TypeToken<BaseResponse<MainFragmentData>>() {
                }.getType());
                initContentView();
            }
        });


        // The listener is created once and reused; location starts again on every initData call,
        // including pull-to-refresh and event reloads.
        if (bdLocationListener == null) {
            Log.d("qtest", "进入定位");
            bdLocationListener = new BDLocationListener();
        }
        BDLocationUtil.getInstance().startLocation(bdLocationListener);
    }

    //装载数据UI
    private void initContentView() {
        // Every section is rebuilt from baseResponse on each load, including the refresh header
        // and listeners, so repeated loads replace rather than stack the old setup.
        initSmartRefreshLayout();

        // 初始化 banner 轮翻图
        initBanner();

        initBigModule();

        initNewsViewFlipper();

        // 初始化recyclerview
        initRecyclerview();

        // 注册点击事件
        initClickLisntener();

        // 延迟滚动到顶部
        mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_SCROLL_TO_TOP, 500);
    }

    // 初始化常用应用 九宫格
    private void initBigModule() {

        // The separate big-module container stays hidden; myList is shown only through the paged
        // icon grid below.
        mDataBind.llBigModuleFragmentHome.setVisibility(View.GONE);

        // 初始化 原先的小模块，改为大模块
        doIconReclerViewOn(baseResponse.getData().myList);
    }


    /**
     * Shows or hides the pager and its dots, appends the edit entry, then rebuilds every page and
     * resets the pager to page one. The edit listener calls it again after each change.
     */
    private void doIconReclerViewOn(List<MainFragmentData.BtSortLastListBean> bigList) {
        // An empty list hides the pager, but the edit entry is still added below, so one page with
        // that entry is built behind the hidden view.
        if (bigList==null||bigList.size()==0) {
            mDataBind.firstIconRecycler.setVisibility(View.GONE);
            mDataBind.llNavigationBar.setVisibility(View.GONE);
        } else {
            mDataBind.firstIconRecycler.setVisibility(View.VISIBLE);
            mDataBind.llNavigationBar.setVisibility(View.VISIBLE);
        }

        // A non-null list is used as it is, not copied, so the edit entry is appended to the
        // caller's list, here the myList in baseResponse itself.
        goodTypeOneList = bigList != null ? bigList : new ArrayList<>();


        // 增加编辑按钮
        MainFragmentData.BtSortLastListBean sortOfficialBean = new MainFragmentData.BtSortLastListBean();
        sortOfficialBean.id = 529;
        sortOfficialBean.name = "编辑";
        sortOfficialBean.smallPictureUrl = "";
        sortOfficialBean.action = "add";
        sortOfficialBean.status = 0;
        sortOfficialBean.url = "";

        goodTypeOneList.add(sortOfficialBean);

        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Example: 6 apps plus the edit entry give 7 items, and ceil(7 / 4.0) = 2 pages with 4 and
        // 3 icons.
        totalPage = (int) Math.ceil(goodTypeOneList.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<>();

        for (int i = 0; i < totalPage; i++) {
            // Inflated with the pager as parent for its layout params but not attached; the pager
            // adapter adds it when the page is shown.
            GridView gridView = (GridView) layoutInflater.inflate(R.layout.item_all_mine_app_icon_viewpager_layout, mDataBind.firstIconRecycler, false);
            // Each page's adapter gets the whole list along with its page index and page size.
            gridView.setAdapter(new MyAppGridViewAdapter(mActivity, goodTypeOneList, i, mPageSize, new OnItemEditClickListener(), this));
            viewPagerList.add(gridView);
        }

        // Draws the dots for page 0 now; onPageSelected redraws them when the user swipes.
        addDotView(0);
        MyViewPagerAdapterDealRecycler pagerAdapter = new MyViewPagerAdapterDealRecycler(viewPagerList);
        mDataBind.firstIconRecycler.setAdapter(pagerAdapter);
        mDataBind.firstIconRecycler.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                addDotView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mDataBind.firstIconRecycler.setCurrentItem(0);

    }


    /*
     *
     *@param selectPostion 指示页底部的先后选中的下标
     */
    private void addDotView(int selectPostion) {
        // Clears and rebuilds every dot on each call: one red dot at selectPostion and white dots
        // elsewhere. A single page hides the bar, which overrides the visibility set in
        // doIconReclerViewOn.
        mDataBind.llNavigationBar.removeAllViews();

        LogUtils.e(TAG + " totalPage== " + totalPage);
        if (totalPage <= 1) {
            mDataBind.llNavigationBar.setVisibility(View.GONE);
        } else {
            mDataBind.llNavigationBar.setVisibility(View.VISIBLE);
            for (int i = 0; i < totalPage; i++) {
                View view;
                if (selectPostion == i) {
                    view = getLayoutInflater().inflate(R.layout.view_dot_red, null);
                } else {
                    view = getLayoutInflater().inflate(R.layout.view_dot_white, null);
                }
                mDataBind.llNavigationBar.addView(view);
            }
        }

    }

    private void initSmartRefreshLayout() {
        // A new header and listener replace the previous ones on each content load.
        mDataBind.smartRefreshLayoutHome.setRefreshHeader(new ClassicsHeader(getActivity()));
        // 关闭自动加载下一页
        mDataBind.smartRefreshLayoutHome.setEnableAutoLoadmore(false);
        // 禁止上拉加载
        mDataBind.smartRefreshLayoutHome.setEnableLoadmore(false);
        // 启用下拉刷新
        mDataBind.smartRefreshLayoutHome.setEnableRefresh(true);

        mDataBind.smartRefreshLayoutHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Refresh goes through initData; both its success and failure callbacks call
                // finishRefresh, so the spinner stops either way.
                initData();
            }
        });
    }

    private void initRecyclerview() {

        // Vertical scrolling is disabled so the list does not scroll on its own; scrolling is left
        // to the enclosing ScrollView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mDataBind.recyclerview.setLayoutManager(layoutManager);
        mDataBind.recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Shares the list from baseResponse with the adapter; a later load builds a new adapter
        // from the new data.
        largeList = baseResponse.getData().largeList;


        mShopListAdapter = new MainFragmentShopListAdapter(getActivity(), largeList, this);

        mDataBind.recyclerview.setAdapter(mShopListAdapter);
    }

    private void initNewsViewFlipper() {
        // 网络获取到的数据是一个数组,将数据保存到新的集合里
        LogUtils.e("initNewsViewFlipper 初始化新闻 垂直轮播view");
        // Titles are added in list order, so a marquee position is also the index into zjNewsList
        // used by the click handler.
        List<String> info = new ArrayList<>();
        List<MainFragmentData.ZJNewsListBean> zjNewsList = baseResponse.getData().wzSortOfficial.zjNewsList;
        for (MainFragmentData.ZJNewsListBean pushListBean : zjNewsList) {
            info.add(pushListBean.name);
        }

        /**
         * 开始轮播
         */
        mDataBind.marqueeView.startWithList(info);

        // 设置item点击事件
        mDataBind.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // A tapped item opens only when its url is non-empty and contains "http";
                // otherwise the tap does nothing. The appId sent along is "news" followed by the
                // item id.
                if (!baseResponse.getData().wzSortOfficial.zjNewsList.get(position).url.isEmpty() && baseResponse.getData().wzSortOfficial.zjNewsList.get(position).url.contains("http")) {
                    CommonUtil.doAddOpinion(4, baseResponse.getData().wzSortOfficial.zjNewsList.get(position).name);
                    Intent intent = new Intent();
                    intent.putExtra("url", baseResponse.getData().wzSortOfficial.zjNewsList.get(position).url);
                    intent.putExtra("title", baseResponse.getData().wzSortOfficial.zjNewsList.get(position).name);
                    intent.putExtra("appId", "news" + baseResponse.getData().wzSortOfficial.zjNewsList.get(position).id);
                    SecondWebviewActivity.startAction(mActivity, intent);
                }
            }
        });
    }

    // 初始化 轮播图功能 banner
    public void initBanner() {

        //放图片地址的集合
        List<String> list_path = new ArrayList<>();

        // Image urls are collected in the same order as mBannerList, so a click position maps
        // straight back to its banner entry.
        List<MainFragmentData.WheelListBean> mBannerList = baseResponse.getData().wheelList;
        for (int i = 0; i < mBannerList.size(); i++) {
            list_path.add(mBannerList.get(i).pictureUrl);
        }

        //设置内置样式
        mDataBind.homeBanner.setBannerStyle(1);
        //设置图片加载器
        mDataBind.homeBanner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        mDataBind.homeBanner.setImages(list_path);
        //设置轮播的动画效果
        mDataBind.homeBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播及轮播间隔时间
        mDataBind.homeBanner.isAutoPlay(true).setDelayTime(5000);
        //设置指示器的位置
        mDataBind.homeBanner.setIndicatorGravity(6);
        //轮播图的点击监听
        mDataBind.homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An empty url makes the click do nothing; otherwise the web page opens with
                // sharing and an appId of "banner" plus the item id.
                String url = mBannerList.get(position).url;

                if (!StringUtils.isEmpty(url)) {
                    CommonUtil.doAddOpinion(2, mBannerList.get(position).name);
                    SecondWebviewActivity.startActionWithShare(mActivity, url, mBannerList.get(position).name, "banner" + mBannerList.get(position).id);
                    LogUtils.e("mDataBind.homeBanner.setOnBannerListener  url==" + url);
                }

            }
        });
        //轮播图的开始，必须添加
        mDataBind.homeBanner.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdataMainViewEvent event) {
        if (event != null&&event.getWeatherBean()!=null) {
            Glide.with(getContext()).load(event.getWeatherBean().getPicture()).into(mDataBind.ivWeatherIcon);
            mDataBind.tvWeather.setText(event.getWeatherBean().getTemperature() + "℃" + "\n" + weatherAreaName);
        } else {
            // 不是天气事件时，刷新首页数据
            initData();
            LogUtils.e("首页接收到事件，刷新数据  initData();");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (progress != null && !progress.isShowing()) {
            progress.dismiss();
        }

        if (bdLocationListener != null) {
            BDLocationUtil.getInstance().stopLocation(bdLocationListener);
        }
        bdLocationListener = null;

    }

    /**
     * Request code for the scan activity result; 102 below is the code for the camera permission
     * request.
     */
    private final int REQUEST_RESULT_SCAN = 101;
    private final int REQUEST_PERMISSION_CODE_SCAN = 102;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the scan result is handled: RESULT_OK with non-null data goes to
        // CommonUtil.parseScanResult; other results are ignored.
        switch (requestCode) {
            case REQUEST_RESULT_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        CommonUtil.parseScanResult(getContext(), data, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Starts true, so an empty grantResults array counts as all granted and opens the scanner.
        boolean isAllGranted = true;
        // 判断是否所有的权限都已经授予了
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            // 所有权限授予,打开扫码页面
            Intent intent = CommonUtil.toSweepCode((MainActivity) getContext());
            startActivityForResult(intent, REQUEST_RESULT_SCAN);
        } else {
            // 权限拒绝,重新检查并申请权限
            checkPermissionCamera();
        }
    }

    /**
     * Opens the scanner when the camera is already allowed, otherwise asks for it. The context is
     * cast to MainActivity, so this fragment must be hosted in MainActivity.
     */
    public void checkPermissionCamera() {

        String[] strings = {Manifest.permission.CAMERA};
        if (CommonUtil.checkPermissionAllGranted(getContext(), strings)) {
            // 已经授予了权限,打开扫码页面
            Intent intent = CommonUtil.toSweepCode((MainActivity) getContext());
            startActivityForResult(intent, REQUEST_RESULT_SCAN);
        } else {
            // 申请权限
            ActivityCompat.requestPermissions((MainActivity) getContext(), strings, REQUEST_PERMISSION_CODE_SCAN);
        }

    }

    /**
     * Click handlers the layout calls through the binding variable set in initClickLisntener.
     */
    public class ClickLisntener {


        public void onScanClickListener(View linView) {
            checkPermissionCamera();
        }

        /**
         * Opens the weather web page with the chosen area; areaName is passed only when
         * weatherAreaId is set, otherwise null.
         */
        public void onWeatherClickListener(View linView) {
            Intent intent = new Intent(mActivity, SecondWebviewActivity.class);
            intent.putExtra("url", "http://www.city-service.example:55902/app/html/weather/index.html");
            intent.putExtra("source",1);
            intent.putExtra("areaId",weatherAreaId);
            intent.putExtra("areaName",TextUtils.isEmpty(weatherAreaId)?null:weatherAreaName);
            startActivity(intent);
        }

        public void onEtSearchClickListener(View view) {
            // 跳转到全部应用页面
            AllApplicationActivity.startAction(mActivity, 0);
        }
    }

    // 编辑首页icon图标
    public class OnItemEditClickListener implements MyAppGridViewAdapter.OnItemEditClickListener {
        /**
         * type 0 adds the item unless one with the same name is already there, which shows a toast
         * and returns with no change. Any other type removes it. A new item is added after the old
         * edit entry; removing that entry and rebuilding puts a fresh edit entry back at the end.
         */
        @Override
        public void OnItemEditClickListener(MainFragmentData.BtSortLastListBean clickItemPosition, int type) {

            // 原有的列表，发生了，编辑
            List<MainFragmentData.BtSortLastListBean> goodTypeOneListTemp = new ArrayList<>();
            goodTypeOneListTemp.addAll(goodTypeOneList);

            if (type==0) {

                // 判断列表中是否已有该 item，重复了则 Toast提示
                boolean isThere = false;

                for (int i = 0; i < goodTypeOneList.size(); i++) {
                    if (goodTypeOneList.get(i).name.equals(clickItemPosition.name)) {
                        isThere = true;
                        break;
                    }
                }

                if (isThere) {
                    ToastUtil.showShort("已有我的应用");
                    return;
                } else {
                    // 添加菜单
                    goodTypeOneList.add(clickItemPosition);
                }
            } else {
                // 删除菜单

                goodTypeOneList.remove(clickItemPosition);
            }

            // 重新刷新页面。先去掉上次追加的“编辑”按钮，doIconReclerViewOn 会再追加一个。
            goodTypeOneList.removeIf(bean -> "编辑".equals(bean.name));
            doIconReclerViewOn(goodTypeOneList);
        }
    }


    /**
     * 地图定位回调
     * 处理定位回调逻辑，获取当前区县名后 开始拉取天气
     */
    public class BDLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.d("qtest", "onReceiveLocation返回结果：LocType=" + bdLocation.getLocType() + "---LocTypeDescription=" + bdLocation.getLocTypeDescription() + "---" + bdLocation.getLongitude() + "," + bdLocation.getLatitude() + "," + bdLocation.getDistrict());
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                bdLocationDistrict = bdLocation.getDistrict();
                MyThreadPoolUtil.getInstance().singleThread(weatherRun);
                BDLocationUtil.getInstance().stopLocation(bdLocationListener);
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                // Example: network fixes one to three only raise the count, the fourth makes it 4
                // > 3 and is accepted, and the count resets to 0 for the next start.
                scanLocation++;
                if (scanLocation > 3) {
                    bdLocationDistrict = bdLocation.getDistrict();
                    MyThreadPoolUtil.getInstance().singleThread(weatherRun);
                    BDLocationUtil.getInstance().stopLocation(bdLocationListener);
                    scanLocation = 0;
                }
            }
        }

        /**
         * Counter lives in the listener instance, so it carries over between initData calls until
         * a fix is accepted.
         */
        int scanLocation = 0;

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
            Log.d("qtest", "onLocDiagnosticMessage的返回参数：i=" + i + "----i1=" + i1 + "----s=" + s);
        }
    }

    /**
     * Created in initData, passed to the location util to start and stop updates, and set to null
     * in onDestroy.
     */
    private BDLocationListener bdLocationListener;

    /**
     * 获取天气
     */
    private Runnable weatherRun = new Runnable() {
        @Override
        public void run() {
            if (weatherAreaList == null || weatherAreaList.size() == 0) {
                ApiManager.getApiManger().getAPIService(MainDataService.class).weatherGetArea().enqueue(new retrofit2.Callback<BaseResponse<List<WeatherAreaBean>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<WeatherAreaBean>>> call, Response<BaseResponse<List<WeatherAreaBean>>> response) {
                        if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            List<WeatherAreaBean> areaBeanList = response.body().getData();
                            weatherAreaList = areaBeanList;
                            // Reset before matching so an id left from an earlier run cannot hide
                            // a failed match and skip the fallback.
                            weatherAreaId = null;
                            if (!TextUtils.isEmpty(bdLocationDistrict)) {
                                for (WeatherAreaBean weatherAreaBean : weatherAreaList) {
                                    if (bdLocationDistrict.contains(weatherAreaBean.getName())) {
                                        weatherAreaId = weatherAreaBean.getAreaId();
                                        weatherAreaName = weatherAreaBean.getName();
                                        break;
                                    }
                                }
                                if (TextUtils.isEmpty(weatherAreaId)) {
                                    weatherAreaName = weatherAreaList.get(0).getName();
                                    weatherAreaId = weatherAreaList.get(0).getAreaId();
                                }
                            } else {
                                weatherAreaName = weatherAreaList.get(0).getName();
                                weatherAreaId = weatherAreaList.get(0).getAreaId();
                            }
                            doGetWeather();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<WeatherAreaBean>>> call, Throwable t) {
                        Log.d("qtest", "天气区域列表：" + t.toString());
                    }
                });
            } else {
                weatherAreaId = null;
                if (!TextUtils.isEmpty(bdLocationDistrict)) {
                    for (WeatherAreaBean weatherAreaBean : weatherAreaList) {
                        if (bdLocationDistrict.contains(weatherAreaBean.getName())) {
                            weatherAreaId = weatherAreaBean.getAreaId();
                            weatherAreaName = weatherAreaBean.getName();
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(weatherAreaId)) {
                        weatherAreaName = weatherAreaList.get(0).getName();
                        weatherAreaId = weatherAreaList.get(0).getAreaId();
                    }
                } else {
                    weatherAreaName = weatherAreaList.get(0).getName();
                    weatherAreaId = weatherAreaList.get(0).getAreaId();
                }
                doGetWeather();
            }
        }
    };

    /**
     * Clears the cached area list first, so the next weatherRun fetches it again. The result is
     * posted as an event rather than written to the views, and onMessageEvent applies it on the
     * main thread.
     */
    private void doGetWeather() {
        weatherAreaList.clear();
        // A failed weather request is only logged, and the widget keeps its previous content.
        ApiManager.getApiManger().getAPIService(MainDataService.class).weatherGetObserve(weatherAreaId).enqueue(new retrofit2.Callback<BaseResponse<WeatherBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<WeatherBean>> call, Response<BaseResponse<WeatherBean>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    // 发送事件，更新首页
                    UpdataMainViewEvent event = new UpdataMainViewEvent();
                    event.setWeatherBean(response.body().getData());
                    EventBus.getDefault().post(event);

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WeatherBean>> call, Throwable t) {
                Log.d("qtest", "天气实况：" + t.toString());
            }
        });
    }
}
