/*
 * Builds the profile tab. onBind wires data binding, the click handler and a list of the user's
 * linked accounts, then requests those accounts. The user's name, mobile and avatar are read from
 * the app's UserSession each time the tab resumes or becomes visible again. The account list is
 * refetched on first bind and on every reshow. The list object is owned here and shared with
 * MineDataAdapter, so the network callback replaces its contents in place and notifies the
 * adapter.
 */
package com.rennovan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bean.BaseResponse;
import com.bumptech.glide.Glide;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.MyRetrofitNoToastCallBack;
import com.net.apiservice.MainDataService;
import com.rennovan.activity.CertificationInputActivity;
import com.rennovan.adapter.MineDataAdapter;
import com.rennovan.base.BaseFragment;
import com.rennovan.entry.QurryAccountInfoResultBean;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.activity.SettingActivity;
import com.elderia.databinding.FragmentMineBinding;
import com.elderia.model.UserSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * “我的”页面：头像、昵称、手机号，实名认证与设置入口，以及用户绑定的账户列表。
 */
public class FragmentMine extends BaseFragment {
    private FragmentMineBinding mDataBind;
    /**
     * Final so the adapter built in onBind keeps pointing at this same list; only its contents
     * change.
     */
    private final List<QurryAccountInfoResultBean.QurryAccountInfoItemBean> mAccountList = new ArrayList<>();
    private MineDataAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDataBind = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        return mDataBind.getRoot();
    }

    @Override
    protected void onBind() {
        // Top padding equal to the status bar height, so the header content starts below the bar.
        mDataBind.rlHeadView.setPadding(0, StatusBarUtil.getBarHeight(mActivity), 0, 0);
        mDataBind.setClickHandler(new ClickHandler());
        mAdapter = new MineDataAdapter(mAccountList);
        mDataBind.RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mDataBind.RecyclerView.setAdapter(mAdapter);
        // First fetch; later fetches come from onHiddenChanged.
        qurryAccountInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again after being hidden, and then refreshes both
        // the profile and the accounts.
        if (!hidden) {
            showUserInfo();
            qurryAccountInfo();
        }
    }

    private void showUserInfo() {
        UserSession userSession = WirelessZJ.getInstance().getUserSession();
        mDataBind.tvNickMine.setText(userSession.getUsername());
        mDataBind.tvDescribeMine.setText(userSession.getMobile());
        Glide.with(this).load(userSession.getImge()).into(mDataBind.headViewMineFragment);
    }

    /**
     * 查询用户绑定的账户
     */
    private void qurryAccountInfo() {
        // The numeric uid is turned into text by concatenation before it goes into the request.
        ApiManager.getApiManger().getAPIService(MainDataService.class)
                .qurryAccountInfo(WirelessZJ.getInstance().getUserSession().getUid() + "")
                .enqueue(new MyRetrofitNoToastCallBack<BaseResponse<QurryAccountInfoResultBean>>() {
                    @Override
                    public void onSuccessful(Call<BaseResponse<QurryAccountInfoResultBean>> call, Response<BaseResponse<QurryAccountInfoResultBean>> response) {
                        // Cleared before adding, so a reply with no data or no list leaves the
                        // list empty rather than stale.
                        mAccountList.clear();
                        if (response.body().getData() != null && response.body().getData().list != null) {
                            mAccountList.addAll(response.body().getData().list);
                        }
                        // A full refresh is used because the entire contents may have changed.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    public class ClickHandler {
        /**
         * 头像与昵称：进入设置（更换头像、修改昵称）
         */
        public void onPersonalClickInMine(View view) {
            // Same destination as the settings entry below.
            startActivity(new Intent(mActivity, SettingActivity.class));
        }

        public void onAuthenticationClickInMine(View view) {
            // No extra data is passed to the verification screen.
            CertificationInputActivity.startAction(mActivity, null);
        }

        public void onSettingClickInMine(View view) {
            startActivity(new Intent(mActivity, SettingActivity.class));
        }
    }
}
