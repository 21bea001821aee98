/*
 * Hosts the app's three bottom-tab screens and refreshes account data each time it returns to the
 * foreground. onCreate binds the layout and calls initView, which wires the three bottom-bar views
 * to one shared click listener, shows the home tab and starts a one-time version check. A tab
 * click resets every bar item to its unselected look, highlights the clicked one, then passes a
 * type constant to switchFragment, which finds or creates that fragment, shows it and hides the
 * previous one. onResume sends two asynchronous requests that write into the shared user session
 * and requests a location fix. onDestroy stops location with the same listener and closes any open
 * dialogs.
 */
package com.rennovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bean.BaseResponse;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.MyRetrofitNoToastCallBack;
import com.net.apiservice.HeadersJsonService;
import com.net.apiservice.MainDataService;
import com.rennovan.base.BaseActivity;
import com.rennovan.entry.AppUpdataBean;
import com.rennovan.entry.QurryVerifyInfoResultBean;
import com.rennovan.fragment.FragmentMainHome;
import com.rennovan.fragment.FragmentMine;
import com.rennovan.fragment.FragmentNews;
import com.rennovan.util.BDLocationUtil;
import com.rennovan.util.CommonUtil;
import com.rennovan.util.MyThreadPoolUtil;
import com.rennovan.weight.AppUpdataDialog;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.databinding.ActivityMainBinding;
import com.elderia.model.UserSession;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    private Activity mActivity;
    private ActivityMainBinding mDataBind;

    private List<Fragment> mListFragments = new ArrayList<>();

    /**
     * Tab type constants. switchFragment appends them to the inherited TAG to build both the map
     * key and the FragmentManager tag, so each value must be distinct.
     */
    private final int FRAGMENT_TYPE_MainHome = 0x00011001;
    private final int FRAGMENT_TYPE_MineHome = 0x00011002;
    private final int FRAGMENT_TYPE_NewsHome = 0x00011003;

    private FragmentMainHome mFragmentMainHome;
    private FragmentMine mFragmentMine;
    private FragmentNews mFragmentNews;

    private FragmentManager mFragmentManager;
    /**
     * Null until the first switchFragment call, and that null is what makes the first call hide
     * every fragment the manager already holds.
     */
    private Fragment mCurFragment;//当前界面
    /**
     * Created lazily in switchFragment. Maps TAG plus tab type to the fragment instance for that
     * tab.
     */
    private HashMap<String, Fragment> mFragmentsMap;//保存fragment的集合。
    /**
     * Created on the first update prompt and reused after that. Dismissed and cleared in
     * onDestroy.
     */
    private AppUpdataDialog appUpdataDialog;

    /**
     * Kept across resumes so that the same instance goes to startLocation and later to
     * stopLocation in onDestroy.
     */
    private BDLocationUtil.MyBDAbstractLocationListener myBDAbstractLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The binding must exist before initView, because initView reaches the bottom bar through
        // mDataBind.
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_main);
        StatusBarUtil.setTranslucentForImageView(mActivity, null);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so the session is refreshed each time the user comes
        // back from another screen.
        getUserInfoAll();//获取用户信息
        qurryVerifyInfo();//获取用户实名状态

        //定位一次
        if (myBDAbstractLocationListener == null) {
            myBDAbstractLocationListener = new BDLocationUtil.MyBDAbstractLocationListener();
        }
        BDLocationUtil.getInstance().startLocation(myBDAbstractLocationListener);
    }

    /**
     * 查询用户认证的状态。
     */
    private void qurryVerifyInfo() {
        // Sends the session uid as a string and updates the shared UserSession in place. On code
        // 200 with a non-empty userCode, it copies the user code, ID card number and real name
        // into the session. A 200 with an empty userCode changes nothing.
        ApiManager.getApiManger().getAPIService(MainDataService.class)
                .qurryVerifyInfo(WirelessZJ.getInstance().getUserSession().getUid() + "")
                .enqueue(new MyRetrofitNoToastCallBack<BaseResponse<QurryVerifyInfoResultBean>>() {
                    @Override
                    public void onSuccessful(Call<BaseResponse<QurryVerifyInfoResultBean>> call, Response<BaseResponse<QurryVerifyInfoResultBean>> response) {
                        if (response.body().getCode() == 200) {
                            if (!response.body().getData().userCode.isEmpty()) {//已经做了实名认证
                                WirelessZJ.getInstance().getUserSession().setUserCode(response.body().getData().userCode);
                                WirelessZJ.getInstance().getUserSession().setIdCardNum(response.body().getData().idCard);
                                WirelessZJ.getInstance().getUserSession().setRealName(response.body().getData().userName);
                            }
                        } else {
                            // Any non-200 code sets all three verification fields to empty strings
                            // and stores the session again. setUserSession declares
                            // URISyntaxException, which is only printed here.
                            UserSession userSession = WirelessZJ.getInstance().getUserSession();
                            userSession.setUserCode("");
                            userSession.setIdCardNum("");
                            userSession.setRealName("");
                            try {
                                WirelessZJ.getInstance().setUserSession(userSession);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onFail(Call<BaseResponse<QurryVerifyInfoResultBean>> call, Throwable t, Response<BaseResponse<QurryVerifyInfoResultBean>> response) {
                        // Only delegates to the base callback, so a failed request leaves the
                        // session as it was.
                        super.onFail(call, t, response);
                    }
                });
    }

    /**
     * The listeners are attached and the home tab is shown before the update check. The check runs
     * once per activity creation, not on every resume.
     */
    private void initView() {
        mFragmentMainHome = new FragmentMainHome();
        mFragmentMine = new FragmentMine();
        mFragmentNews = new FragmentNews();

        mListFragments.add(mFragmentMainHome);
        mListFragments.add(mFragmentMine);
        mListFragments.add(mFragmentNews);

        mDataBind.bottonBarMain.tvHome.setOnClickListener(mMyBottomViewClickListener);
        mDataBind.bottonBarMain.ivMainBottomMine.setOnClickListener(mMyBottomViewClickListener);
        mDataBind.bottonBarMain.tvMainBottomNews.setOnClickListener(mMyBottomViewClickListener);

        switchFragment(FRAGMENT_TYPE_MainHome);
        checkUpdataAPP();
    }

    /**
     * Shared by all three bar items. It first resets every item, then highlights only the clicked
     * one. fragType defaults to the home type, so a view with any other id would show the home tab
     * without highlighting it.
     */
    private View.OnClickListener mMyBottomViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            initBottomView();

            int fragType = FRAGMENT_TYPE_MainHome;
            switch (v.getId()) {
                case R.id.tvHome:
                    fragType = FRAGMENT_TYPE_MainHome;
                    mDataBind.bottonBarMain.tvHome.setTextColor(getResources().getColor(R.color.color_red_ffeb4e3f));
                    mDataBind.bottonBarMain.tvHome.setCompoundDrawablesWithIntrinsicBounds(null,
                            mActivity.getResources().getDrawable(R.mipmap.icon_framengt_home_select), null, null);
                    break;
                case R.id.ivMainBottomMine:
                    fragType = FRAGMENT_TYPE_MineHome;
                    // The mine item is an image view, so only its image is swapped. The other two
                    // items change their text color and top drawable.
                    mDataBind.bottonBarMain.ivMainBottomMine.setImageResource(R.mipmap.icon_framengt_mine_select);
                    break;
                case R.id.tvMainBottomNews:
                    fragType = FRAGMENT_TYPE_NewsHome;
                    mDataBind.bottonBarMain.tvMainBottomNews.setTextColor(getResources().getColor(R.color.color_red_ffeb4e3f));
                    mDataBind.bottonBarMain.tvMainBottomNews.setCompoundDrawablesWithIntrinsicBounds(null,
                            mActivity.getResources().getDrawable(R.mipmap.icon_framengt_new_select), null, null);
                    break;
            }
            switchFragment(fragType);
        }
    };

    /**
     * Restores gray text and unselected icons on all three items. It runs before every highlight,
     * so exactly one item looks selected.
     */
    private void initBottomView() {
        //home
        mDataBind.bottonBarMain.tvHome.setTextColor(getResources().getColor(R.color.color_gray_999999));
        mDataBind.bottonBarMain.tvHome.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.mipmap.icon_framengt_home_unselect), null, null);

        //我的
        mDataBind.bottonBarMain.ivMainBottomMine.setImageResource(R.mipmap.icon_framengt_mine_unselect);

        //消息
        mDataBind.bottonBarMain.tvMainBottomNews.setTextColor(getResources().getColor(R.color.color_gray_999999));
        mDataBind.bottonBarMain.tvMainBottomNews.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.mipmap.icon_framengt_new_unselect), null, null);

    }

    /**
     * Resolves the fragment in three steps: the in-memory map, then the FragmentManager by tag,
     * then a new instance. The tag lookup covers fragments the manager kept when the activity was
     * recreated, which the new map would not hold. Example: on the first call with the home type,
     * nothing is found, so FragmentMainHome is created, every fragment already held is hidden, and
     * the new one is added to framelayout_main under TAG plus the type and becomes current.
     */
    private void switchFragment(int fragType) {
        if (mFragmentsMap == null) {
            mFragmentsMap = new HashMap<>();
        }
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        Fragment fragment = null;
        if (mFragmentsMap.containsKey(TAG + fragType)) {
            fragment = mFragmentsMap.get(TAG + fragType);
        }
        if (fragment == null) {
            // A fragment found by tag is cached, so later switches skip the manager lookup.
            fragment = mFragmentManager.findFragmentByTag(TAG + fragType);
            if (fragment != null) {
                mFragmentsMap.put(TAG + fragType, fragment);
            }
        }
        // For an unknown fragType no case matches, so a null value is stored in the map and the
        // transaction below is skipped.
        if (fragment == null) {
            //脏数据，重新创建
            switch (fragType) {
                case FRAGMENT_TYPE_MainHome:
                    fragment = new FragmentMainHome();
                    break;
                case FRAGMENT_TYPE_MineHome:
                    fragment = new FragmentMine();
                    break;
                case FRAGMENT_TYPE_NewsHome:
                    fragment = new FragmentNews();
                    break;
            }
            mFragmentsMap.put(TAG + fragType, fragment);
        }
        // Tapping the tab that is already shown does nothing, because the resolved instance is
        // already current.
        if (fragment != null && mCurFragment != fragment) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // Runs only on the first switch. It hides every fragment the manager holds except the
            // target, so no restored fragment stays visible underneath it.
            if (mCurFragment == null) {
                for (Fragment f : mFragmentManager.getFragments()) {
                    if (f != fragment) {
                        ft.hide(f);
                    }
                }
            }
            // A fragment that is already added is only shown and hidden, not added again, so its
            // view and state are kept. commitAllowingStateLoss lets the commit proceed even after
            // the activity state has been saved.
            if (fragment.isAdded()) {
                if (mCurFragment == null)
                    ft.show(fragment).commitAllowingStateLoss();
                else
                    ft.show(fragment).hide(mCurFragment).commitAllowingStateLoss();
            } else {
                if (mCurFragment == null)
                    ft.add(R.id.framelayout_main, fragment, TAG + fragType).commitAllowingStateLoss();
                else
                    ft.add(R.id.framelayout_main, fragment, TAG + fragType).hide(mCurFragment).commitAllowingStateLoss();
            }
            //判断是不是个人信息界面
            mCurFragment = fragment;
            // Each time the mine tab becomes current, doAddOpinion is called with 5 and the tab
            // label.
            if (fragment instanceof FragmentMine) {
                CommonUtil.doAddOpinion(5, "我的");//上传意见
            }
        }
    }

    //查询用户信息
    private void getUserInfoAll() {
        // Uses a plain Retrofit callback. Only the avatar field is copied into the session, and
        // only when the body, the data and code 200 are all present. Failures are ignored.
        ApiManager.getApiManger().getAPIService(HeadersJsonService.class)
                .queryUserInfo(WirelessZJ.getInstance().getUserSession().getUid())
                .enqueue(new Callback<BaseResponse<UserSession>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<UserSession>> call, Response<BaseResponse<UserSession>> response) {
                        if (response != null && response.body() != null
                                && response.body().getData() != null && response.body().getCode() == 200) {
                            try {
                                WirelessZJ.getInstance().getUserSession().setImge(response.body().getData().getImge());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<UserSession>> call, Throwable t) {
                    }
                });

    }


    /**
     * This screen handles no handler messages.
     */
    @Override
    protected void exMessage(int what, Message msg) {

    }

    /**
     * 检查版本更新
     */
    private void checkUpdataAPP() {
        // Sends the installed version name. The dialog opens only when the response has data with
        // a non-empty download URL, so an empty URL means no update is offered.
        ApiManager.getApiManger().getAPIService(MainDataService.class)
                .versionGet(CommonUtil.getVersionName(this))
                .enqueue(new Callback<BaseResponse<AppUpdataBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<AppUpdataBean>> call,
                                           Response<BaseResponse<AppUpdataBean>> response) {
                        if (response.body() != null && response.body().getData() != null &&
                                !TextUtils.isEmpty(response.body().getData().getUrl())) {

                            AppUpdataBean appUpdataBean = response.body().getData();

                            // The values are passed by position: name, detail, state, url and
                            // instructions go to updataVersion's first through fifth parameters.
                            updataVersion(appUpdataBean.getName(), appUpdataBean.getDetail(), appUpdataBean.getState(),
                                    appUpdataBean.getUrl(), appUpdataBean.getInstructions());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<AppUpdataBean>> call, Throwable t) {
                        // A failed check is only logged, and no dialog is shown.
                        Log.d("qtest", "版本检测失败=" + t.toString());
                    }
                });
    }

    /**
     * 弹出版本更新对话框
     */
    private void updataVersion(String version_code, String version_name,
                               int force_upgarde1, String download_url, String upgrade_content) {
        // The same dialog is reused on every call. It is shown first, and then fitCommonData fills
        // in the two version strings, the content, the state flag and the URL.
        if (appUpdataDialog == null)
            appUpdataDialog = new AppUpdataDialog(this);

        appUpdataDialog.show();
        appUpdataDialog.fitCommonData(version_code, version_name, upgrade_content,
                force_upgarde1, download_url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image-loading pool and closes any update or progress dialog still open, so
        // no window outlives the activity. Then it stops location with the listener registered in
        // onResume.
        MyThreadPoolUtil.getInstance().destoryLoadImg();
        if (appUpdataDialog != null)
            appUpdataDialog.dismiss();
        appUpdataDialog = null;
        CommonUtil.dismissProgressDialog();

        // 移除监听器
        BDLocationUtil.getInstance().stopLocation(myBDAbstractLocationListener);
        myBDAbstractLocationListener = null;
    }

}
