/*
 * Renders each large home-page block as a coloured title plus one, two, three or four entry cards,
 * and opens the matching screen when a card is tapped. convert() picks one of three included
 * layouts by the number of entries, fills the title, description and image of each card, and wires
 * every card to startActivity(). startActivity() sends each tap through CommonUtil.doAddOpinion,
 * refuses entries with status 2, and routes by the entry's action and url. Routing reads the
 * shared WirelessZJ user session for user code and ID-card number, and uses mIView to ask for
 * verification when the user code is empty.
 */
package com.rennovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

public class MainFragmentShopListAdapter extends BaseQuickAdapter<MainFragmentData.LargeListBean, BaseViewHolder> {

    /**
     * Asked to show the verification prompt whenever a route needs a logged-in user and the
     * session's user code is empty.
     */
    private final IShowAskVerifyDialog mIView;

    public MainFragmentShopListAdapter(Activity mActivity, List<MainFragmentData.LargeListBean> data, IShowAskVerifyDialog mView) {
        // Every block is bound into this one row layout, which holds all three card arrangements;
        // convert() shows exactly one of them.
        super(R.layout.layout_itemrecyclerview_ads_main, data);
        this.mIView = mView;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainFragmentData.LargeListBean item) {

        // The text "more" link is hidden and the icon is shown; both get the same click handler
        // further down.
        helper.setVisible(R.id.tv_more_main, false);
        helper.setVisible(R.id.image_more_main, true);
        // Replacing a null list with an empty one and storing it on the item lets size() below run
        // safely, and later binds of the same item see the empty list.
        if (item.btSortLastList == null) {
            item.btSortLastList = new ArrayList<>();
        }
        helper.setText(R.id.tv_title_ads_all, item.name);
        // item.colour must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // parseColor throws IllegalArgumentException and the row is not bound.
        helper.getView(R.id.view_title_ads_all).setBackgroundColor(Color.parseColor(item.colour));
        ((TextView) helper.getView(R.id.tv_title_ads_all)).setTextColor(Color.parseColor(item.colour));
        // All three locals refer to the same list object, so cards appear in the order the list
        // already has.
        List<MainFragmentData.BtSortLastListBean> listSortListData = item.btSortLastList;
        List<MainFragmentData.BtSortLastListBean> btSortLastList = item.btSortLastList;
        final List<MainFragmentData.BtSortLastListBean> finalListSortListData = btSortLastList;
        // a reused row may still show the layout of the block it showed before
        helper.setGone(R.id.include_home_ads_with_two, false);
        helper.setGone(R.id.include_home_ads_with_three, false);
        helper.setGone(R.id.include_home_ads_with_four, false);
        // A list of size 0 or above 4 matches no branch, so all three arrangements stay gone and
        // the block shows only its title and more icon.
        if (finalListSortListData.size() == 1) {//1行1列
            helper.setVisible(R.id.include_home_ads_with_two, true);

            ((TextView) helper.getView(R.id.include_left_with_two).findViewById(R.id.tv_main_ads_title_horizontal)).setText(finalListSortListData.get(0).name);
            ((TextView) helper.getView(R.id.include_left_with_two).findViewById(R.id.tv_main_ads_describtion_horizontal)).setText(finalListSortListData.get(0).describe);
            // An entry with status 2 is drawn in black and white, matching startActivity(), which
            // refuses such entries with a toast.
            if (finalListSortListData.get(0).status == 2) {

                // Only the first card in the one- and two-entry arrangements gets this transform;
                // every other position loads its image without it.
                RequestOptions mOptions = RequestOptions.bitmapTransform(new BlackWhiteTransformation(mContext));
                Glide.with(mContext)
                        .load(finalListSortListData.get(0).largePictureUrl)
                        .apply(mOptions)
                        .into((ImageView) helper.getView(R.id.include_left_with_two).findViewById(R.id.iv_main_ads_image_horizontal));
            } else {
                Glide.with(mContext)
                        .load(finalListSortListData.get(0).largePictureUrl)
                        .into((ImageView) helper.getView(R.id.include_left_with_two).findViewById(R.id.iv_main_ads_image_horizontal));
            }

            // The listener reads from the captured list when the tap happens, so get(0) is the
            // first entry at that moment, not a copy taken at bind time.
            helper.getView(R.id.include_left_with_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(0));
                }
            });

            // INVISIBLE rather than GONE keeps the right slot's layout space, so the lone card
            // does not stretch into it.
            helper.getView(R.id.include_right_tow).setVisibility(View.INVISIBLE);

        } else if (finalListSortListData.size() == 2) {//1行2列
            helper.setVisible(R.id.include_home_ads_with_two, true);

            ((TextView) helper.getView(R.id.include_left_with_two).findViewById(R.id.tv_main_ads_title_horizontal)).setText(finalListSortListData.get(0).name);
            ((TextView) helper.getView(R.id.include_left_with_two).findViewById(R.id.tv_main_ads_describtion_horizontal)).setText(finalListSortListData.get(0).describe);
            if (finalListSortListData.get(0).status == 2) {

                RequestOptions mOptions = RequestOptions.bitmapTransform(new BlackWhiteTransformation(mContext));
                Glide.with(mContext)
                        .load(finalListSortListData.get(0).largePictureUrl)
                        .apply(mOptions)
                        .into((ImageView) helper.getView(R.id.include_left_with_two).findViewById(R.id.iv_main_ads_image_horizontal));
            } else {
                Glide.with(mContext)
                        .load(finalListSortListData.get(0).largePictureUrl)
                        .into((ImageView) helper.getView(R.id.include_left_with_two).findViewById(R.id.iv_main_ads_image_horizontal));
            }


            helper.getView(R.id.include_left_with_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(0));
                }
            });


            // The right slot is made visible again because a reused row may have hidden it while
            // showing a one-entry block.
            helper.getView(R.id.include_right_tow).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.include_right_tow).findViewById(R.id.tv_main_ads_title_horizontal)).setText(finalListSortListData.get(1).name);
            ((TextView) helper.getView(R.id.include_right_tow).findViewById(R.id.tv_main_ads_describtion_horizontal)).setText(finalListSortListData.get(1).describe);
            Glide.with(mContext)
                    .load(finalListSortListData.get(1).largePictureUrl)
                    .into((ImageView) helper.getView(R.id.include_right_tow).findViewById(R.id.iv_main_ads_image_horizontal));
            helper.getView(R.id.include_right_tow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(1));
                }
            });

        } else if (finalListSortListData.size() == 3) {//排一行三列,左二右一
            // Three cards: entry 0 at top left, entry 1 in the large right slot that uses the
            // vertical view ids, entry 2 at bottom left.
            helper.setVisible(R.id.include_home_ads_with_three, true);
            ((TextView) helper.getView(R.id.include_left_top_with_three).findViewById(R.id.tv_main_ads_title_horizontal)).setText(finalListSortListData.get(0).name);
            ((TextView) helper.getView(R.id.include_left_top_with_three).findViewById(R.id.tv_main_ads_describtion_horizontal)).setText(finalListSortListData.get(0).describe);
            Glide.with(mContext)
                    .load(finalListSortListData.get(0).largePictureUrl)
                    .into((ImageView) helper.getView(R.id.include_left_top_with_three).findViewById(R.id.iv_main_ads_image_horizontal));
            helper.getView(R.id.include_left_top_with_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(0));
                }
            });

            ((TextView) helper.getView(R.id.include_right_big_three).findViewById(R.id.tv_main_ads_title_vertical)).setText(finalListSortListData.get(1).name);
            ((TextView) helper.getView(R.id.include_right_big_three).findViewById(R.id.tv_main_ads_describtion_vertical)).setText(finalListSortListData.get(1).describe);
            Glide.with(mContext)
                    .load(finalListSortListData.get(1).largePictureUrl)
                    .into((ImageView) helper.getView(R.id.include_right_big_three).findViewById(R.id.iv_main_ads_image_vertical));
            helper.getView(R.id.include_right_big_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(1));
                }
            });

            ((TextView) helper.getView(R.id.include_left_bottom_three).findViewById(R.id.tv_main_ads_title_horizontal)).setText(finalListSortListData.get(2).name);
            ((TextView) helper.getView(R.id.include_left_bottom_three).findViewById(R.id.tv_main_ads_describtion_horizontal)).setText(finalListSortListData.get(2).describe);
            Glide.with(mContext)
                    .load(finalListSortListData.get(2).largePictureUrl)
                    .into((ImageView) helper.getView(R.id.include_left_bottom_three).findViewById(R.id.iv_main_ads_image_horizontal));
            helper.getView(R.id.include_left_bottom_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(2));
                }
            });

        } else if (finalListSortListData.size() == 4) {//排2行2列
            // Four cards in a two-by-two grid: entries 0 and 1 on the top row, entries 2 and 3 on
            // the bottom row, left to right.
            helper.setVisible(R.id.include_home_ads_with_four, true);
            ((TextView) helper.getView(R.id.include_left_top_with_four).findViewById(R.id.tv_main_ads_title_horizontal)).setText(finalListSortListData.get(0).name);
            ((TextView) helper.getView(R.id.include_left_top_with_four).findViewById(R.id.tv_main_ads_describtion_horizontal)).setText(finalListSortListData.get(0).describe);
            Glide.with(mContext)
                    .load(finalListSortListData.get(0).largePictureUrl)
                    .into((ImageView) helper.getView(R.id.include_left_top_with_four).findViewById(R.id.iv_main_ads_image_horizontal));
            helper.getView(R.id.include_left_top_with_four).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(0));
                }
            });

            ((TextView) helper.getView(R.id.include_right_top_with_four).findViewById(R.id.tv_main_ads_title_horizontal)).setText(finalListSortListData.get(1).name);
            ((TextView) helper.getView(R.id.include_right_top_with_four).findViewById(R.id.tv_main_ads_describtion_horizontal)).setText(finalListSortListData.get(1).describe);
            Glide.with(mContext)
                    .load(finalListSortListData.get(1).largePictureUrl)
                    .into((ImageView) helper.getView(R.id.include_right_top_with_four).findViewById(R.id.iv_main_ads_image_horizontal));
            helper.getView(R.id.include_right_top_with_four).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(1));
                }
            });

            ((TextView) helper.getView(R.id.include_left_bottom_four).findViewById(R.id.tv_main_ads_title_horizontal)).setText(finalListSortListData.get(2).name);
            ((TextView) helper.getView(R.id.include_left_bottom_four).findViewById(R.id.tv_main_ads_describtion_horizontal)).setText(finalListSortListData.get(2).describe);
            Glide.with(mContext)
                    .load(finalListSortListData.get(2).largePictureUrl)
                    .into((ImageView) helper.getView(R.id.include_left_bottom_four).findViewById(R.id.iv_main_ads_image_horizontal));
            helper.getView(R.id.include_left_bottom_four).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(2));
                }
            });

            ((TextView) helper.getView(R.id.include_right_bottom_four).findViewById(R.id.tv_main_ads_title_horizontal)).setText(finalListSortListData.get(3).name);
            ((TextView) helper.getView(R.id.include_right_bottom_four).findViewById(R.id.tv_main_ads_describtion_horizontal)).setText(finalListSortListData.get(3).describe);
            Glide.with(mContext)
                    .load(finalListSortListData.get(3).largePictureUrl)
                    .into((ImageView) helper.getView(R.id.include_right_bottom_four).findViewById(R.id.iv_main_ads_image_horizontal));
            helper.getView(R.id.include_right_bottom_four).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(finalListSortListData.get(3));
                }
            });

        }
        // Both the hidden text link and the visible icon open the same all-applications screen
        // with argument 0.
        helper.getView(R.id.tv_more_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllApplicationActivity.startAction(mContext, 0);


            }
        });
        helper.getView(R.id.image_more_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllApplicationActivity.startAction(mContext, 0);

            }
        });

    }

    //冒泡排序
    private List<MainFragmentData.BtSortLastListBean> bubbleSortListData(List<MainFragmentData.BtSortLastListBean> listSortListData) {
        List<MainFragmentData.BtSortLastListBean> finalListSortListData = new ArrayList<>();
        int length = listSortListData.size();
        MainFragmentData.BtSortLastListBean item = null;
        // Exchange sort in place, descending by sort: each later element larger than position i is
        // swapped into it. Example: sorts [1,3,2] → i=0: j=1 swaps to [3,1,2], j=2 keeps; i=1: j=2
        // swaps to [3,2,1].
        for (int i = 0; i < length - 1; i++) {
            for (int j = i + 1; j < length; j++) {
                if (listSortListData.get(i).sort < listSortListData.get(j).sort) {
                    item = listSortListData.get(i);
                    listSortListData.set(i, listSortListData.get(j));
                    listSortListData.set(j, item);
                }
            }
        }

        // The argument list itself is reordered in place and returned.
        return listSortListData;
    }

    /**
     * Handles a tap on one card by choosing a target screen from the entry's action, url and name,
     * then starting it from mContext.
     */
    private void startActivity(MainFragmentData.BtSortLastListBean data) {
        // This call happens before the status check, so it runs even for entries that are then
        // refused.
        CommonUtil.doAddOpinion(3, data.name);

        // Status 2 entries show a "not open yet" toast and launch nothing.
        if (data.status == 2) {
            ToastUtil.showShort("该功能未开放~");
            return;

        }
        // These extras are shared by the routes that reuse this intent. Example: id 17 gives appId
        // "application17", and an empty name falls back to a fixed default app name.
        Intent intent = new Intent();
        intent.putExtra("appname", TextUtils.isEmpty(data.name) ? "智慧镇江" : data.name);
        intent.putExtra("needShare", data.needShare);
        intent.putExtra("appId", "application" + data.id);
        intent.putExtra("titleModeName", data.name);
        // isBlank is true for a null, empty or whitespace-only action, so such entries are routed
        // purely by their localroute url.
        if (StringUtil.isBlank(data.action)) {//本地路由
            if (data.url.equals("localroute://HRSS")) {//人社服务
                // An empty user code means the user is not verified, so the verification dialog is
                // shown and nothing is launched.
                if (WirelessZJ.getInstance().getUserSession().getUserCode().isEmpty()) {
                    mIView.showAskVerifyDialog();
                    return;
                }
                // If the name matches neither case, no url extra is set, but SecondWebviewActivity
                // is still started with the other extras.
                if (data.name.equals("智慧人社")) {
                    intent.putExtra("url", "http://www.city-service.example:55902/zjh/insurance.html?aae135=" + WirelessZJ.getInstance().getUserSession().getIdCardNum());
                } else if (data.name.contains("公积金")) {
                    intent.putExtra("url", "http://www.city-service.example:55902/zjh/house_fund.html?idCard=" + WirelessZJ.getInstance().getUserSession().getIdCardNum());
                }
                // The prebuilt intent with its extras is handed over instead of a bare url.
                SecondWebviewActivity.startAction(mContext, intent);
            } else if (data.url.equals("localroute://PlayerVerify")) {//足球赛场,弹出密码输入框
                MatchInputPasswordActivity.startAction(mContext);
            } else if (data.url.equals("localroute://BusTravel")) {//公共出行
                intent.putExtra("url", "http://www.city-service.example:55902/zjh/html/Transit/index.html");
                // Only this route adds a source extra, with the value 2.
                intent.putExtra("source", 2);
                SecondWebviewActivity.startAction(mContext, intent);
            }
        } else if (data.action.contains("WebActivity")) {
            // This branch calls trim() on data.url without a null check, unlike the last branch.
            String param2 = data.url.trim();
            if (data.name.contains("公积金")) {
                if (WirelessZJ.getInstance().getUserSession().getUserCode().isEmpty()) {
                    mIView.showAskVerifyDialog();
                    return;
                }
                // The ID-card number is appended straight after the trimmed url, with no separator
                // and without decryptStr.
                param2 = param2 + WirelessZJ.getInstance().getUserSession().getIdCardNum();
            } else if (data.name.equals("足球赛场")) {

                // This entry opens the second web view with url, name and appId and returns at
                // once, skipping the urlStatus handling below.
                SecondWebviewActivity.startAction(mContext, param2, data.name, "application" + data.id);
                return;

            }

            // urlStatus 1 requires an ID-card number in the session. Without one a toast is shown
            // and nothing opens. For a name containing 公积金, both appends apply: the raw number
            // first, then "?idnum=" and the decrypted number.
            if (data.urlStatus == 1) {

                if (TextUtils.isEmpty(WirelessZJ.getInstance().getUserSession().getIdCardNum())) {
                    ToastUtil.showShort(mContext.getString(R.string.fragement_main_verify_null));
                    return;
                }
                param2 = param2 + "?idnum=" + CommonUtil.decryptStr(WirelessZJ.getInstance().getUserSession().getIdCardNum());
            }
            // WebActivity receives its address in the "Param" extra rather than in "url".
            intent.putExtra("Param", param2);
            intent.setClass(mContext, WebActivity.class);
            mContext.startActivity(intent);

        } else {
            // A null url becomes an empty string, so the trim and the appends below cannot fail on
            // it.
            String param = data.url == null ? "" : data.url.trim();

            if (data.urlStatus == 1) {
                if (TextUtils.isEmpty(WirelessZJ.getInstance().getUserSession().getIdCardNum())) {
                    ToastUtil.showShort(mContext.getString(R.string.fragement_main_verify_null));
                    return;
                }
                // Same "?idnum=" suffix as in the WebActivity branch, built from the decrypted
                // ID-card number.
                param = param + "?idnum=" + CommonUtil.decryptStr(WirelessZJ.getInstance().getUserSession().getIdCardNum());
            }
            intent.putExtra("url", param);

            // An exact match uses the class reference directly; any other action is used as a
            // class name within mContext's package.
            if ("SecondWebviewActivity".equals(data.action)) {
                intent.setClass(mContext, SecondWebviewActivity.class);
            } else {
                try {
                    // toString() on the String action returns the same text; setClassName pairs it
                    // with mContext's package to name the component.
                    intent.setClassName(mContext, data.action.toString());
                } catch (Exception e) {
                    // If setting the class name throws, an action that mentions
                    // SecondWebviewActivity still falls back to that screen.
                    if (data.action != null && data.action.contains("SecondWebviewActivity")) {
                        intent.setClass(mContext, SecondWebviewActivity.class);

                    }
                }

            }
            // Launches whatever component the steps above set on the intent, with the url extra
            // already filled in.
            mContext.startActivity(intent);
        }


    }
}
