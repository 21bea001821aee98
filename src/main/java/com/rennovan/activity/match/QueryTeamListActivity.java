/*
 * Lists the teams returned by the queryTeam request and lets the user pick at most two before
 * going on to player verification. The adapter and the click handler share mDataList: the response
 * is copied into it in place, and each tap toggles the isSelect flag on one bean. mSelectIdList
 * and mSelectNum track the chosen ids and their count. Confirming passes those ids as a String
 * array to TeamSporterStatusActivity.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastManage;
import com.miriria.tools.utils.LogUtils;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.MyRetrofitToastCallBack;
import com.net.apiservice.MatchPwService;
import com.rennovan.adapter.SelectTeamAdapter;
import com.rennovan.base.BaseActivity;
import com.rennovan.entry.TeamDetailResultBean;
import com.elderia.R;
import com.elderia.databinding.ActivityQueryTeamListBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 球队选择
 */
public class QueryTeamListActivity extends BaseActivity {


    private ActivityQueryTeamListBinding mDataBind;
    private List<TeamDetailResultBean> mDataList;
    /**
     * Count of teams currently flagged as selected; it is kept in step with mSelectIdList and
     * capped at two by the click handler.
     */
    private int mSelectNum;

    private SelectTeamAdapter mAdapter;
    /**
     * Ids of the selected teams as strings, in the order they were tapped; this is what the next
     * screen receives.
     */
    private List<String> mSelectIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_query_team_list);
        StatusBarUtil.setTranslucentForImageView(mActivity, null);
        ((TextView) mDataBind.includeCommonTitleView.findViewById(R.id.tv_title_titleStr)).setText("选择球队认证");

        mDataBind.includeCommonTitleView.findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDataList = new ArrayList<>();
        // This must run before the request is sent, because the response callback writes through
        // the adapter that it creates.
        initRecyclerView();

        showProgress();
        ApiManager.getApiManger().getAPIService(MatchPwService.class).queryTeam().enqueue(new MyRetrofitToastCallBack<BaseResponse<List<TeamDetailResultBean>>>() {
            @Override
            public void onSuccessful(Call<BaseResponse<List<TeamDetailResultBean>>> call, Response<BaseResponse<List<TeamDetailResultBean>>> response) {
                finishProgress();
                // The list is refilled in place rather than replaced, because the adapter holds
                // this same list instance; a new list would not be displayed.
                mDataList.clear();
                mDataList.addAll(response.body().getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(Call<BaseResponse<List<TeamDetailResultBean>>> call, Throwable t, Response<BaseResponse<List<TeamDetailResultBean>>> response) {
                // super.onFail runs first so the base callback's own failure handling is kept, and
                // the progress indicator is then dismissed on failure as well as on success.
                super.onFail(call, t, response);
                finishProgress();
            }
        });
    }

    private void initRecyclerView() {
        mSelectNum = 0;
        mAdapter = new SelectTeamAdapter(mDataList);
        mDataBind.recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        mDataBind.recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Worked case: with teams 7 and 9 already chosen, mSelectNum is 2, so tapping an
                // unselected third team only shows the limit toast. Tapping 9 again removes "9"
                // and drops the count to 1.
                if (mDataList.get(position).isSelect == 0) {
                    if (mSelectNum >= 2) {
                        ToastManage.s(mActivity, "最多选择两个球队");
                        return;
                    }

                    // The id is stored in string form, so the removal below matches it with
                    // equals.
                    mSelectIdList.add(mDataList.get(position).id + "");
                    mSelectNum++;
                    mDataList.get(position).isSelect = 1;
                } else {
                    mSelectIdList.remove(mDataList.get(position).id + "");
                    mDataList.get(position).isSelect = 0;
                    mSelectNum--;
                }
                // Every row is rebound after the flag changes.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void exMessage(int which, Message msg) {

    }

    public void OnConfirmClick(View view) {
        // With nothing selected, no player request is started and the user stays on this screen.
        if (mSelectNum == 0) {
            ToastManage.s(mActivity, "未选择球队");
            return;
        }
        LogUtils.e("mSelectIdList==" + mSelectIdList.toString());
        // Because the array is sized to the list, toArray fills and returns this same array.
        String[] temp = new String[mSelectIdList.size()];
        TeamSporterStatusActivity.startAction(mActivity, mSelectIdList.toArray(temp));
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, QueryTeamListActivity.class);
        activity.startActivity(intent);
    }
}
