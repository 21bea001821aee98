/*
 * Screen for the user's own apps and all apps by category, with a name search over all apps.
 * onCreate reads the mode, wires the views and calls loadData; the server reply fills myList and
 * allList, which the pager, the category list and the search all read. In edit mode, clicks in the
 * category or search grids add to myList, delete callbacks from the pager grids remove from it,
 * and every change rebuilds the pager. The title-bar action sends myList's ids to the server,
 * posts an event and closes; typing in the search box swaps between the category content and a
 * result grid.
 */
package com.rennovan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bean.BaseResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.net.ApiManager;
import com.net.MyRetrofitToastCallBack;
import com.net.apiservice.MainDataService;
import com.rennovan.adapter.AllAppItemGridViewAdapter;
import com.rennovan.adapter.MyAppGridViewAdapter;
import com.rennovan.adapter.MyViewPagerAdapterDealRecycler;
import com.rennovan.base.BaseActivity;
import com.rennovan.base.IShowAskVerifyDialog;
import com.rennovan.entry.MainFragmentData;
import com.rennovan.eventbus.UpdataMainViewEvent;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.databinding.ActivityAllApplicatuionBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 全部应用。mode 0：浏览与搜索，点击打开应用；mode 1：编辑我的应用，
 * 点击我的应用删除、点击全部应用中的应用添加，“完成”保存到服务器并刷新首页。
 */
public class AllApplicationActivity extends BaseActivity implements IShowAskVerifyDialog {
    /**
     * Icons per pager page: 17 apps give ceil(17 / 8) = 3 pages, the last holding 1 icon.
     */
    private static final int PAGE_SIZE = 8;

    private ActivityAllApplicatuionBinding mDataBind;
    /**
     * Read once from the "mode" extra with default 0, and also copied into every loaded bean's
     * isEditStatus.
     */
    private int mode;
    /**
     * Working copy of the user's apps; edits change only this list until saveMyApps sends its ids.
     */
    private final List<MainFragmentData.BtSortLastListBean> myList = new ArrayList<>();
    /**
     * categoryAdapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<MainFragmentData.LargeListBean> allList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    /**
     * Set by showMyApps and read by addDotView, so the pager must be rebuilt before the dots are
     * drawn for a new list.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBind = DataBindingUtil.setContentView(mActivity, R.layout.activity_all_applicatuion);
        mode = getIntent().getIntExtra("mode", 0);
        mDataBind.setOnClickListener(new OnClickListener());
        mDataBind.tvTitleTitleStr.setText(mode == 1 ? "编辑我的应用" : "全部应用");
        mDataBind.tvTitleRightStr.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);

        categoryAdapter = new CategoryAdapter(allList);
        mDataBind.recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        mDataBind.recyclerview.setAdapter(categoryAdapter);
        // Keeps the red dot on the page the user swiped to.
        mDataBind.firstIconRecycler.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                addDotView(position);
            }
        });
        // Every edit, including clearing the box, reruns the search over allList.
        mDataBind.etSearchMyApp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSearchResult();
            }
        });
        // Runs last so the adapters and listeners already exist when the reply arrives.
        loadData();
    }

    /**
     * Asks for both lists for the current user's uid; on success the local lists are fully
     * replaced, and on failure they are left as they were.
     */
    private void loadData() {
        showProgress();
        ApiManager.getApiManger().getAPIService(MainDataService.class)
                .getAllAppData(WirelessZJ.getInstance().getUserSession().getUid() + "")
                .enqueue(new MyRetrofitToastCallBack<BaseResponse<MainFragmentData.AllAppDataRootBean>>() {
                    @Override
                    public void onSuccessful(Call<BaseResponse<MainFragmentData.AllAppDataRootBean>> call, Response<BaseResponse<MainFragmentData.AllAppDataRootBean>> response) {
                        finishProgress();
                        MainFragmentData.AllAppDataRootBean data = response.body().getData();
                        // Both lists are cleared before the null checks, so null data or a missing
                        // list leaves the screen empty rather than stale.
                        myList.clear();
                        allList.clear();
                        if (data != null && data.myList != null) {
                            myList.addAll(data.myList);
                        }
                        if (data != null && data.list != null) {
                            allList.addAll(data.list);
                        }
                        // 编辑状态：我的应用显示删除标记，全部应用显示添加标记
                        for (MainFragmentData.BtSortLastListBean bean : myList) {
                            bean.isEditStatus = mode;
                        }
                        // Null category lists become empty ones, so showSearchResult and the grids
                        // can iterate every category without a null check.
                        for (MainFragmentData.LargeListBean large : allList) {
                            if (large.btSortLastList == null) {
                                large.btSortLastList = new ArrayList<>();
                            }
                            for (MainFragmentData.BtSortLastListBean bean : large.btSortLastList) {
                                bean.isEditStatus = mode;
                            }
                        }
                        // The pager is built first so totalPage is set for the dots, then the
                        // category list refreshes, then any query typed while loading is applied
                        // to the new data.
                        showMyApps();
                        categoryAdapter.notifyDataSetChanged();
                        showSearchResult();
                    }

                    @Override
                    protected void onFail(Call<BaseResponse<MainFragmentData.AllAppDataRootBean>> call, Throwable throwable, Response<BaseResponse<MainFragmentData.AllAppDataRootBean>> response) {
                        super.onFail(call, throwable, response);
                        finishProgress();
                    }
                });
    }

    /**
     * 我的应用：每页 PAGE_SIZE 个，左右翻页，底部圆点指示当前页。
     */
    private void showMyApps() {
        // The product with 1.0 forces floating-point division before rounding up: 9 apps give 2
        // pages, and 0 apps give 0 pages, which hides the dots.
        totalPage = (int) Math.ceil(myList.size() * 1.0 / PAGE_SIZE);
        List<View> pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.item_all_mine_app_icon_viewpager_layout, mDataBind.firstIconRecycler, false);
            // Each page's adapter gets the whole myList plus its page index and PAGE_SIZE, and the
            // same delete listener and verify-dialog host.
            gridView.setAdapter(new MyAppGridViewAdapter(mActivity, myList, i, PAGE_SIZE, new OnItemEditClickListener(), this));
            pages.add(gridView);
        }
        // A new adapter is built on every call, so removals and additions show at once;
        // addDotView(0) then marks the first page.
        mDataBind.firstIconRecycler.setAdapter(new MyViewPagerAdapterDealRecycler(pages));
        addDotView(0);
    }

    /**
     * Rebuilds all dots on every call: totalPage 3 with selectPosition 1 gives white, red, white;
     * with one page or none the bar is hidden and left empty.
     */
    private void addDotView(int selectPosition) {
        mDataBind.llNavigationBar.removeAllViews();
        if (totalPage <= 1) {
            mDataBind.llNavigationBar.setVisibility(View.GONE);
            return;
        }
        mDataBind.llNavigationBar.setVisibility(View.VISIBLE);
        for (int i = 0; i < totalPage; i++) {
            mDataBind.llNavigationBar.addView(getLayoutInflater().inflate(
                    i == selectPosition ? R.layout.view_dot_red : R.layout.view_dot_white, mDataBind.llNavigationBar, false));
        }
    }

    /**
     * 浏览时点击打开应用（与首页相同的跳转）；编辑时点击加入我的应用。
     */
    private void bindGrid(GridView gridView, final List<MainFragmentData.BtSortLastListBean> items) {
        // The grid's adapter and click handling are set on every bind, so the current mode decides
        // them for category grids and the search grid alike.
        if (mode == 1) {
            gridView.setAdapter(new AllAppItemGridViewAdapter(mActivity, items));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // items is the list captured for this grid: a category's list, or the fresh
                    // result list of the current search.
                    addMyApp(items.get(position));
                }
            });
        } else {
            // Reuses the paged adapter as a single page holding every item: page 0 with a page
            // size of items.size().
            gridView.setAdapter(new MyAppGridViewAdapter(mActivity, items, 0, items.size(), new OnItemEditClickListener(), this));
        }
    }

    /**
     * Duplicates are found by id, so the same app reached from another category or from search is
     * refused with a toast. An added bean keeps the isEditStatus of 1 set when loading, so it
     * shows in the pager in edit form.
     */
    private void addMyApp(MainFragmentData.BtSortLastListBean bean) {
        for (MainFragmentData.BtSortLastListBean my : myList) {
            if (my.id == bean.id) {
                ToastUtil.showShort("已有我的应用");
                return;
            }
        }
        myList.add(bean);
        showMyApps();
    }

    /**
     * 按名称搜索全部应用，搜索框为空时显示分类列表。
     */
    private void showSearchResult() {
        // Trimmed, so a query of only spaces counts as empty and shows the category content.
        String key = mDataBind.etSearchMyApp.getText().toString().trim();
        if (key.isEmpty()) {
            mDataBind.llContentMyApp.setVisibility(View.VISIBLE);
            mDataBind.rlSearchResult.setVisibility(View.GONE);
            return;
        }
        List<MainFragmentData.BtSortLastListBean> result = new ArrayList<>();
        for (MainFragmentData.LargeListBean large : allList) {
            // Safe to iterate because loadData replaces null category lists; before the first load
            // allList is empty and the result is empty.
            for (MainFragmentData.BtSortLastListBean bean : large.btSortLastList) {
                // Plain case-sensitive substring match on the name; beans with no name never
                // match.
                if (bean.name != null && bean.name.contains(key)) {
                    result.add(bean);
                }
            }
        }
        mDataBind.tvTitle.setText(result.isEmpty() ? "没有找到相关应用" : "搜索结果");
        // The result grid gets a new adapter on every keystroke, built from this result list.
        bindGrid(mDataBind.gridSearchResult, result);
        mDataBind.llContentMyApp.setVisibility(View.GONE);
        mDataBind.rlSearchResult.setVisibility(View.VISIBLE);
    }

    /**
     * Ids are sent in myList order, which is the order shown in the pager. On failure the screen
     * stays open with the edits still in myList.
     */
    private void saveMyApps() {
        Integer[] ids = new Integer[myList.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = myList.get(i).id;
        }
        showProgress();
        ApiManager.getApiManger().getAPIService(MainDataService.class)
                .updataMyAppData(WirelessZJ.getInstance().getUserSession().getUid() + "", ids)
                .enqueue(new MyRetrofitToastCallBack<BaseResponse>() {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, Response<BaseResponse> response) {
                        finishProgress();
                        ToastUtil.showShort("保存成功");
                        // 通知首页重新加载
                        EventBus.getDefault().post(new UpdataMainViewEvent());
                        finish();
                    }

                    @Override
                    protected void onFail(Call<BaseResponse> call, Throwable throwable, Response<BaseResponse> response) {
                        super.onFail(call, throwable, response);
                        finishProgress();
                    }
                });
    }

    @Override
    public void showAskVerifyDialog() {
        // Used by the grid adapters through IShowAskVerifyDialog; baseShowAskDialog sets the
        // inherited dialog field before showing, so both buttons dismiss this same dialog.
        baseShowAskDialog("您还未进行实名认证，是否现在去认证？", "去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CertificationInputActivity.startAction(mActivity, null);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    /**
     * Intent.FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity, since Android
     * requires it to start an activity from such a context.
     */
    public static void startAction(Context context, int mode) {
        Intent intent = new Intent(context, AllApplicationActivity.class);
        intent.putExtra("mode", mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Handlers reached through the binding variable set in onCreate: save, back, and clear search.
     */
    public class OnClickListener {
        public void tvTitleRightStrOnclick(View view) {
            saveMyApps();
        }

        public void onBackClick(View view) {
            finish();
        }

        public void tvOnEtClearClick(View view) {
            // Setting empty text fires afterTextChanged, which hides the results and shows the
            // category content again.
            mDataBind.etSearchMyApp.setText("");
        }
    }

    private class OnItemEditClickListener implements MyAppGridViewAdapter.OnItemEditClickListener {
        @Override
        public void OnItemEditClickListener(MainFragmentData.BtSortLastListBean selected, int type) {
            // Only delete events change anything; every other type is ignored.
            if (type == ItemEdit_DELETE) {
                myList.remove(selected);
                // Rebuilding also recomputes totalPage, so removing the only icon on the last page
                // drops that page and its dot.
                showMyApps();
            }
        }
    }

    /**
     * 全部应用按分类显示，每类一个应用格子。
     */
    private class CategoryAdapter extends BaseQuickAdapter<MainFragmentData.LargeListBean, BaseViewHolder> {
        /**
         * Built over allList itself, so clearing and refilling that list and then notifying is
         * enough to refresh it.
         */
        CategoryAdapter(List<MainFragmentData.LargeListBean> data) {
            super(R.layout.item_all_app_category, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MainFragmentData.LargeListBean item) {
            helper.setText(R.id.tv_category_name, item.name);
            // The category's grid is rebound on every bind, getting the adapter and click handling
            // of the current mode.
            bindGrid((GridView) helper.getView(R.id.grid_category), item.btSortLastList);
        }
    }
}
