/*
 * Shows the players of the chosen teams, grouped by team, for identity verification, and then
 * hands the team data on to face search. The team ids arrive in the "data" extra or from saved
 * state and are sent to queryPlayer. The response is kept in mRootDataBean and flattened into
 * mDataList, the list the adapter displays. An EventBus subscription, registered in onCreate and
 * removed in onDestroy, replaces mRootDataBean with newly posted data and rebuilds the rows.
 * Confirming forwards mRootDataBean to SearchByFaceActivity.
 */
package com.rennovan.activity.match;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bean.BaseResponse;
import com.miriria.tools.utils.LogUtils;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.MyRetrofitNoToastCallBack;
import com.net.apiservice.MatchPwService;
import com.rennovan.activity.searchbyface.SearchByFaceActivity;
import com.rennovan.adapter.TeamSporterStatusAdapter;
import com.rennovan.base.BaseActivity;
import com.rennovan.entry.PlayerDetailRootResultBean;
import com.elderia.R;
import com.elderia.databinding.ActivityTeamSporterStatusBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 球员身份认证
 */
public class TeamSporterStatusActivity extends BaseActivity {

    private ActivityTeamSporterStatusBinding mDataBind;
    private TeamSporterStatusAdapter mAdapter;
    private ArrayList<PlayerDetailRootResultBean.PlayerDetailResultBean> mDataList;
    /**
     * Team ids used for the player request; onSaveInstanceState preserves them when the activity
     * is recreated.
     */
    private String[] ids = new String[0];
    /**
     * Per-team response data: parseDataByPosition flattens it into rows, and it is also passed on
     * to face search.
     */
    private List<PlayerDetailRootResultBean> mRootDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ids saved by onSaveInstanceState are read first; a "data" extra on the intent, checked
        // afterwards, takes precedence when present.
        if (savedInstanceState != null) {
            ids = savedInstanceState.getStringArray("ids");
        }

        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_team_sporter_status);
        StatusBarUtil.setTranslucentForImageView(mActivity, null);
        // Registered here and unregistered in onDestroy, so onVerifySuccEventBus only receives
        // events while this activity exists.
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra("data")) {
            ids = getIntent().getStringArrayExtra("data");
        }
        LogUtils.e(ids.toString());

        ((TextView) mDataBind.includeCommonTitleView.findViewById(R.id.tv_title_titleStr)).setText("球员验证");
        mDataBind.includeCommonTitleView.findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This creates mDataList and mAdapter, which the response callback needs, so it has to run
        // before the request.
        initRecyclerView();
        ApiManager.getApiManger().getAPIService(MatchPwService.class).queryPlayer(ids).
                enqueue(new MyRetrofitNoToastCallBack<BaseResponse<List<PlayerDetailRootResultBean>>>() {

                    @Override
                    public void onSuccessful(Call<BaseResponse<List<PlayerDetailRootResultBean>>> call, Response<BaseResponse<List<PlayerDetailRootResultBean>>> response) {
                        // The response is kept as a field, not only flattened, because the event
                        // handler and the confirm button both reuse it.
                        mRootDataBean = response.body().getData();
                        LogUtils.e(response.body().getData().toString());

                        parseDataByPosition(mRootDataBean);
                    }

                    @Override
                    protected void onFail(Call<BaseResponse<List<PlayerDetailRootResultBean>>> call, Throwable t, Response<BaseResponse<List<PlayerDetailRootResultBean>>> response) {
                        // Failure only goes through the base callback; no rows are added, so the
                        // list stays as it was.
                        super.onFail(call, t, response);
                    }
                });
    }

    /**
     * 按球队展开球员列表，每队第一个球员标记为首项
     */
    private void parseDataByPosition(List<PlayerDetailRootResultBean> datas) {
        // The rows are rebuilt from scratch on each call. Example: team A with three players and
        // team B with two give five rows, with isFirst 1,0,0,1,0, tag 0,1,2,0,1 and tagName
        // A,A,A,B,B.
        mDataList.clear();
        for (int i = 0; i < mRootDataBean.size(); i++) {
            PlayerDetailRootResultBean playerRootDataBean = mRootDataBean.get(i);
            for (int j = 0; j < playerRootDataBean.zjPlayerVos.size(); j++) {
                PlayerDetailRootResultBean.PlayerDetailResultBean playerDetailResultBean = playerRootDataBean.zjPlayerVos.get(j);
                if (j == 0)
                    playerDetailResultBean.isFirst = 1;
                else
                    playerDetailResultBean.isFirst = 0;

                // tag is the player's index within its own team, and tagName copies the team name
                // onto each player row.
                playerDetailResultBean.tag = j;
                playerDetailResultBean.tagName = playerRootDataBean.teamName;
                mDataList.add(playerDetailResultBean);
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    private void initRecyclerView() {
        // mDataList is created only here; parseDataByPosition clears and refills it, so the
        // adapter keeps pointing at the same list.
        mDataList = new ArrayList<>();
        mAdapter = new TeamSporterStatusAdapter(mDataList);

        mDataBind.recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        mDataBind.recyclerview.setAdapter(mAdapter);
    }

    /**
     * EventBus delivers this on the main thread whatever thread posted it, so updating the adapter
     * is allowed. The posted list replaces the stored teams in place, and the rows are then
     * rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifySuccEventBus(List<PlayerDetailRootResultBean> datas) {
        /**验证成功后刷新当前数据*/
        mRootDataBean.clear();
        mRootDataBean.addAll(datas);
        parseDataByPosition(mRootDataBean);
    }

    @Override
    protected void exMessage(int which, Message msg) {

    }

    /**
     * The ids travel as a String array extra named "data", which onCreate reads back.
     */
    public static void startAction(Activity activity, String[] datas) {
        Intent intent = new Intent();
        intent.setClass(activity, TeamSporterStatusActivity.class);
        intent.putExtra("data", datas);
        activity.startActivity(intent);

    }

    /**
     * Sends the current per-team data, including any update received through the event, to face
     * search.
     */
    public void OnConfirmClick(View view) {
        /**去人脸识别*/
        SearchByFaceActivity.startAction(mActivity, mRootDataBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the register call in onCreate; otherwise EventBus would keep a reference
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A String array is Serializable, and onCreate reads it back with getStringArray under the
        // same "ids" key.
        outState.putSerializable("ids", ids);
        super.onSaveInstanceState(outState);
    }
}
