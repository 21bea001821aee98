/*
 * Shows one page of a shared app-shortcut list in a grid and turns each tap into navigation. The
 * page is picked by a page index and page size, so several adapters can share one list. getView
 * binds the name and icon, then sets a click handler for the cell's state. In edit mode a tap is
 * passed to OnItemEditClickListener as a delete. Otherwise the tap is routed by the item's action,
 * url and name to a web page, a local screen, or a verification prompt through
 * IShowAskVerifyDialog.
 */
package com.rennovan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennovan.activity.AllApplicationActivity;
import com.rennovan.activity.SecondWebviewActivity;
import com.rennovan.activity.match.MatchInputPasswordActivity;
import com.rennovan.base.IShowAskVerifyDialog;
import com.rennovan.entry.MainFragmentData;
import com.rennovan.util.CommonUtil;
import com.util.BlackWhiteTransformation;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.activity.WebActivity;

import java.util.List;

import org.jsoup.helper.StringUtil;

public class MyAppGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<MainFragmentData.BtSortLastListBean> listData;
    /**
     * Zero-based number of the page this adapter shows; together with mPagerSize it gives the
     * offset into listData.
     */
    private int mIndex;
    private int mPagerSize;
    private  final OnItemEditClickListener mOnItemEditClickListener;
    private final IShowAskVerifyDialog iview;

    private LayoutInflater inflater;

    public MyAppGridViewAdapter(Context context, List<MainFragmentData.BtSortLastListBean> listData, int index, int pagerSize, OnItemEditClickListener onItemEditClickListener, IShowAskVerifyDialog iIShowAskVerifyDialog) {
        this.context = context;
        this.listData = listData;
        mIndex = index;
        mPagerSize = pagerSize;
        inflater = LayoutInflater.from(context);
        mOnItemEditClickListener = onItemEditClickListener;
        this.iview = iIShowAskVerifyDialog;
    }

    //根据当前的页面获取adapter中数据的数量
    @Override
    public int getCount() {
        // If the list ends on or before this page's last slot, only the remainder is counted;
        // otherwise a full page is. Example: 10 items with page size 8 gives 8 for page 0 and 10 -
        // 8 = 2 for page 1.
        int num = (listData.size()
                <= (mIndex + 1) * mPagerSize) ?  (listData.size() -  mIndex * mPagerSize ):  mPagerSize;

        return num;
    }

    @Override
    public Object getItem(int position) {
        // Positions are local to the page, so the page offset is added to reach the shared list.
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled cell reuses the ViewHolder stored in its tag, so findViewById runs only once
        // per inflated view.
        if (null == convertView){
            convertView = inflater.inflate(R.layout.item_all_app_grid_fisrt_icon_list_layout , parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_item_first_icon_list  = convertView.findViewById(R.id.tv_item_first_icon_list);
            viewHolder.iv_item_first_icon_list = convertView.findViewById(R.id.iv_item_first_icon_list);
            viewHolder.iv_edit_status_add_icon_list = convertView.findViewById(R.id.iv_edit_status_add_icon_list);
            viewHolder.rela_item_grid_first_icon_list = convertView.findViewById(R.id.rela_item_grid_first_icon_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =  (ViewHolder) convertView.getTag();
        }

        // Same local-to-global mapping as getItem; the click handlers capture this bean.
        int pos = position  + mIndex * mPagerSize;
        MainFragmentData.BtSortLastListBean bean = listData.get(pos);
        // The click listener is replaced on every bind because a recycled cell may have held a row
        // in the other state.
        if (bean.isEditStatus == 1) {
            viewHolder.iv_edit_status_add_icon_list.setVisibility(View.VISIBLE);
            viewHolder.iv_edit_status_add_icon_list.setImageResource(R.mipmap.icon_delete_all_app);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only ItemEdit_DELETE is sent from this adapter.
                    mOnItemEditClickListener.OnItemEditClickListener(bean, OnItemEditClickListener.ItemEdit_DELETE);
                }
            });
        } else {
            // The edit badge must be hidden explicitly, or a recycled edit-mode cell would keep
            // showing it.
            viewHolder.iv_edit_status_add_icon_list.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 2 marks a disabled item; the tap only shows a toast, matching the
                    // grayscale icon applied below.
                    if (bean.status == 2) {
                        ToastUtil.showShort("该功能未开放~");
                        return;
                    }

                    Intent mIntent = new Intent();
                    mIntent.putExtra("appId", "application" + bean.id);
                    // The item named as the edit entry opens the full app list in mode 1 and skips
                    // the reporting call and the extras set below.
                    if ("编辑".equals(bean.name)) {
                        //点击编辑按钮
                        AllApplicationActivity.startAction(context, 1);
                        return;
                    }

                    // Every other enabled tap is reported with code 3 and the item name before
                    // routing, including taps that later stop at a verification check.
                    CommonUtil.doAddOpinion(3, bean.name);
                    // Falls back to a fixed label when the name is null or empty.
                    mIntent.putExtra("appname", TextUtils.isEmpty(bean.name) ? "智慧镇江" : bean.name);
                    mIntent.putExtra("titleModeName", bean.name);
                    // With no action, the url acts as a local route key; a url matching none of
                    // the three routes does nothing.
                    if (StringUtil.isBlank(bean.action)) {

                        if (bean.url.equals("localroute://HRSS")) {
                            // An empty user code means the user has no verified identity, so the
                            // dialog is shown and nothing is opened.
                            if (WirelessZJ.getInstance().getUserSession().getUserCode().isEmpty()) {
                                //提示没有实名认证，弹窗
                                iview.showAskVerifyDialog();
                                return;
                            }

                            // Only two names get a target url; any other name reaching this route
                            // opens the second web screen without a url extra.
                            if (bean.name.equals("智慧人社")) {
                                mIntent.putExtra("url", "http://www.city-portal.example:55902/zjh/insurance.html?aae135=" + WirelessZJ.getInstance().getUserSession().getIdCardNum());
                            } else if (bean.name.contains("公积金")) {
                                mIntent.putExtra("url", "http://www.city-portal.example:55902/zjh/house_fund.html?idCard=" + WirelessZJ.getInstance().getUserSession().getIdCardNum());
                            }
                            SecondWebviewActivity.startAction(context, mIntent);
                        } else if (bean.url.equals("localroute://PlayerVerify")){
                            //运动员验证
                            MatchInputPasswordActivity.startAction(context);
                        } else if (bean.url.equals("localroute://BusTravel")){
                            //公交出行
                            mIntent.putExtra("url", "http://www.city-portal.example:55902/zjh/html/Transit/index.html");
                            // Marks the source of this launch for SecondWebviewActivity as 2.
                            mIntent.putExtra("source",2);
                            SecondWebviewActivity.startAction(context, mIntent);
                        }
                    } else {
                        // Actions naming WebActivity are launched explicitly, with the trimmed url
                        // passed under "Param" rather than "url".
                        if (bean.action.contains("WebActivity")) {
                            String action = bean.url.trim();
                            // Names with this keyword need a verified user and get the identity
                            // number appended to the url as stored, with no encoding.
                            if (bean.name.contains("公积金")) {
                                if (WirelessZJ.getInstance().getUserSession().getUserCode().isEmpty()) {
                                    //提示没有实名认证，弹窗
                                    iview.showAskVerifyDialog();
                                    return;
                                }
                                action += WirelessZJ.getInstance().getUserSession().getIdCardNum();
                            }
                            mIntent.putExtra("Param", action);
                            mIntent.setClass(context, WebActivity.class);
                            context.startActivity(mIntent);

                        } else {
                            // A null url becomes an empty string so the concatenation below cannot
                            // fail.
                            String urlStr = bean.url == null ? "" : bean.url.trim();
                            // urlStatus 1 means the link needs the user's identity number; if none
                            // is stored the launch is cancelled with a toast.
                            if (bean.urlStatus == 1) {
                                if (TextUtils.isEmpty(WirelessZJ.getInstance().getUserSession().getIdCardNum())) {
                                    ToastUtil.showShort(context.getString(R.string.fragement_main_verify_null));
                                    return;
                                }
                                // Here the stored number goes through CommonUtil.decryptStr before
                                // it is appended, unlike the WebActivity branch.
                                urlStr += "?idnum=" + CommonUtil.decryptStr(WirelessZJ.getInstance().getUserSession().getIdCardNum());
                            }
                            mIntent.putExtra("url", urlStr);
                            mIntent.putExtra("needShare", bean.needShare);

                            // The action string is used as a class name inside this package; an
                            // unresolvable class makes startActivity throw.
                            try {
                                mIntent.setClassName(context, bean.action.toString());
                                context.startActivity(mIntent);
                            } catch (Exception e) {
                                // On failure only actions naming SecondWebviewActivity are retried
                                // with the explicit class; any other failure is silently dropped.
                                if (null != bean.action && bean.action.contains("SecondWebviewActivity")) {
                                    mIntent.setClass(context, SecondWebviewActivity.class);
                                    context.startActivity(mIntent);
                                }
                            }
                        }
                    }
                }
            });
        }

        viewHolder.tv_item_first_icon_list.setText(bean.name);
        // Without a remote icon, the edit entry gets the add/edit drawable and every other item a
        // default drawable.
        if (StringUtil.isBlank(bean.smallPictureUrl)) {
            if ("编辑".equals(bean.name)) {
                viewHolder.iv_item_first_icon_list.setImageResource(R.mipmap.icon_item_first_add_edit);
            } else
                viewHolder.iv_item_first_icon_list.setImageResource(R.mipmap.icon_bicycle);
        } else {
            // Disabled items are loaded through a black-and-white transformation so they look
            // inactive.
            if (bean.status == 2) {
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlackWhiteTransformation(context));
                Glide.with(context).load(bean.smallPictureUrl).apply(requestOptions).into(viewHolder.iv_item_first_icon_list);

            } else
                Glide.with(context).load(bean.smallPictureUrl).into(viewHolder.iv_item_first_icon_list);
        }
        return convertView;
    }

    /**
     * Caches the cell's child views, created once per inflated cell and kept in its tag.
     */
    class ViewHolder {
        public TextView tv_item_first_icon_list ;
        public ImageView iv_item_first_icon_list ;
        public ImageView iv_edit_status_add_icon_list;
        public RelativeLayout rela_item_grid_first_icon_list;

    }

    /**
     * Callback for edit-mode taps; the type tells the host whether the item was added or deleted.
     */
    public interface OnItemEditClickListener {

        int ItemEdit_ADD = 0;
        int ItemEdit_DELETE = 1;

        //点击删除或者添加按钮回调
        void OnItemEditClickListener(MainFragmentData.BtSortLastListBean selected, int type);

    }


}
