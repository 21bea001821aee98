/*
 * Fragment listing the user's saved bus lines with pull-to-refresh and load-more. queryData
 * requests the page held in page for the current user's uid; each successful reply sets page to
 * the server's next page, clears the list when the reply is the first page, and appends the rows.
 * Tapping a row opens StationInLineDetailPageActivity with the line's details, and a result code
 * 11 carrying isCollect true removes that row.
 */
package com.cmcc.app.bus.zj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.BaseResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmcc.app.bus.adapter.BusCollectAdapter;
import com.net.ApiManager;
import com.net.apiservice.MainDataService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.rennovan.entry.CollectBusBean;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 *
 *收藏-公交
 */
public class BusCollectActivity extends Fragment implements OnRefreshLoadmoreListener,BaseQuickAdapter.OnItemClickListener {
    private View fragmentView;
    private SmartRefreshLayout srl;
    private RecyclerView rv;
    private List<CollectBusBean.ListBean> data;
    private BusCollectAdapter busCollectAdapter;

    /**
     * The page sent with the next request; it starts at 1 and is replaced by the server's
     * next-page value after each successful reply.
     */
    private int page = 1;

    private ProgressDialog progress;

    /**
     * Row index of the last tap, read in onActivityResult to remove that row.
     */
    private int clickPosition=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because the first queryData call shows it.
        progress=new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView= inflater.inflate(R.layout.bus_collect_activity,null);
        initWidget();
        initListener();
        // The first load passes false to show the progress dialog; refresh and load-more pass true
        // and rely on the pull indicators.
        queryData(false);
        return fragmentView;
    }

    private void initWidget() {
        srl=fragmentView.findViewById(R.id.srl);
        srl.setRefreshHeader(new ClassicsHeader(getActivity()));
        ClassicsFooter classicsFooter=new ClassicsFooter(getActivity());
        srl.setRefreshFooter(new ClassicsFooter(getActivity()));

        srl.setEnableAutoLoadmore(true);
        srl.setEnableRefresh(true);
        srl.setEnableLoadmore(true);
        rv=fragmentView.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        // The adapter works on this same list, so changes made here followed by
        // notifyDataSetChanged update the rows.
        data=new ArrayList<>();
        busCollectAdapter=new BusCollectAdapter(getActivity(),data);
        rv.setAdapter(busCollectAdapter);
    }

    private void initListener(){
        srl.setOnRefreshLoadmoreListener(this);
        busCollectAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not stay up after the fragment is destroyed.
        progress.dismiss();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        queryData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the server return the first page, whose first-page flag clears the
        // old rows.
        page=1;
        queryData(true);
    }

    private void queryData(boolean isCache){
        if(!isCache){
            progress.show();
        }
        // Retrofit runs this request off the main thread and delivers the callbacks on the main
        // thread, so they may touch views.
        ApiManager.getApiManger().getAPIService(MainDataService.class).busGet(""+WirelessZJ.getInstance().getUserSession().getUid(),page,6).enqueue(new Callback<BaseResponse<CollectBusBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<CollectBusBean>> call, Response<BaseResponse<CollectBusBean>> response) {
                Log.d("qtest",""+response.toString());
                progress.dismiss();
                // Any missing level of the reply counts as a failure and ends both indicators
                // unsuccessfully.
                if(response!=null&&response.body()!=null&&response.body().getData()!=null&&response.body().getData().getList()!=null){

                    page=response.body().getData().getNextPage();
                    // A first page clears earlier rows and re-enables load-more, which a previous
                    // last page may have switched off.
                    if(response.body().getData().isIsFirstPage()){
                        data.clear();
                        srl.finishRefresh(true);
                        srl.setLoadmoreFinished(false);
                    }
                    srl.finishLoadmore(true);
                    if(response.body().getData().isIsLastPage()){
                        srl.setLoadmoreFinished(true);
                    }

                    // A user with no saved lines gets an empty first page that is also the last:
                    // the list is cleared, load-more stops and the toast appears.
                    if(response.body().getData().getList().size()>0){
                        data.addAll(response.body().getData().getList());
                        busCollectAdapter.notifyDataSetChanged();
                    }else {
                        if(response.body().getData().isIsLastPage()){
                            ToastUtil.showShort("你还没有收藏任何线路！");
                        }
                    }

                }else {
                    srl.finishRefresh(false);
                    srl.finishLoadmore(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CollectBusBean>> call, Throwable t) {
                ToastUtil.showShort("");
                progress.dismiss();
                srl.finishRefresh(false);
                srl.finishLoadmore(false);
                Log.d("qtest",""+t.toString());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickPosition=position;
        Intent i = new Intent(getActivity(), StationInLineDetailPageActivity.class);
        i.putExtra("com.cmcc.app.bus.gprsid", data.get(position).getBusId());
        i.putExtra("com.cmcc.app.bus.direction", data.get(position).getDirection());
        i.putExtra("com.cmcc.app.bus.firsttime", data.get(position).getStartTime());
        i.putExtra("com.cmcc.app.bus.lasttime", data.get(position).getEndTime());
        i.putExtra("com.cmcc.app.bus.firsttime1", data.get(position).getStartTimeBack());
        i.putExtra("com.cmcc.app.bus.lasttime1", data.get(position).getEndTimeBack());
        i.putExtra("com.cmcc.app.bus.linename", data.get(position).getName());
        i.putExtra("com.cmcc.app.bus.area", data.get(position).getArea());
        // Request code 1 is what onActivityResult matches on.
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the detail screen closes without a result intent; here the parameter
        // shadows the field, hence this.data below.
        if(data != null){
            if(requestCode == 1){
                if(resultCode == 11){
                    boolean isCollect = data.getBooleanExtra("isCollect", false);
                    if(isCollect){
                        // With six rows and a tap on index 2, a code 11 with isCollect true
                        // removes that row and five remain.
                        this.data.remove(clickPosition);
                        busCollectAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
