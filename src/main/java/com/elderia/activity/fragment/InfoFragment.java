/*
 * Fragment that shows the web channels from Core as a horizontal strip of tabs and as a pull-down
 * grid, above a DWebView that loads the selected channel's "url". onCreate loads the channel list
 * and sets the selection to -1, meaning none yet. onCreateView builds the tabs and grid once,
 * creates the web view through addWebView, and then calls selectItem(-1), which selects the first
 * channel. Tapping a grid cell selects that channel and collapses the grid. A URL that the web
 * view hands to load opens in WebActivity instead.
 */
package com.elderia.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.elderia.R;
import com.elderia.activity.WebActivity;
import com.elderia.source.Core;
import com.elderia.source.DEBUG;
import com.elderia.source.view.DWebView;
import com.elderia.source.webinterface.BaseWebInterFace;
import com.elderia.view.InfoMenuItem;

import java.util.ArrayList;
import java.util.Map;

public class InfoFragment extends Fragment implements View.OnClickListener, BaseWebInterFace.OnWebFinishListener, DWebView.onLoadUrl {
    final private static String TAG = "InfoFragment";
    private View fragmentView;
    private ArrayList<Map<String, String>> channels;
    private ArrayList<InfoMenuItem> menuItems;
    private int selectedIndex;
    private LinearLayout infoPullViewLayout;
    private ImageView infoBackButton;
    private LinearLayout infoChannelButton;
    private FrameLayout viewbox;
    private HorizontalScrollView scrollView;
    private boolean isShow;
    private DWebView dwebview;
    private BaseWebInterFace webinterface;
    /**
     * Static so that setProgressGone can reach it without an instance; addWebView replaces it each
     * time it runs.
     */
    private static ProgressBar progress;
    private GridView gridview;
    private String url = null;

    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores Core's saved state before the channel list is read, so getWebChannels sees the
        // restored data.
        if (savedInstanceState != null)
            Core.onRestoreInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        channels = Core.getWebChannels();
        menuItems = new ArrayList<InfoMenuItem>();
        selectedIndex = -1;
    }

    @Override
    public void onSaveInstanceState(Bundle outInstanceState) {
        Core.onSaveInstanceState(outInstanceState);
        super.onSaveInstanceState(outInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once per fragment instance; on later calls it is detached from
        // its old parent by clearing all of that parent's children, so it can be attached again.
        if (fragmentView != null) {
            ViewGroup parent = (ViewGroup) fragmentView.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
            return fragmentView;
        }
        fragmentView = inflater.inflate(R.layout.info_view, container, false);

        LinearLayout infoTopMenu = (LinearLayout) fragmentView.findViewById(R.id.info_top_menu);

        infoChannelButton = (LinearLayout) fragmentView.findViewById(R.id.info_channel_button);
        infoChannelButton.setClickable(true);
        infoChannelButton.setOnClickListener(this);

        infoPullViewLayout = (LinearLayout) fragmentView.findViewById(R.id.info_pull_view);
        // Height 0 keeps the pull-down grid collapsed; isShow tracks whether it is open.
        infoPullViewLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 0));
        isShow = false;

        infoBackButton = (ImageView) fragmentView.findViewById(R.id.info_back_button);
        infoBackButton.setClickable(true);
        infoBackButton.setOnClickListener(this);

        scrollView = (HorizontalScrollView) fragmentView.findViewById(R.id.info_scrollview);
        // Each tab gets its channel's "name" and its position i, so tab order matches the channels
        // list and menuItems indexes line up with it.
        for (int i = 0; i < channels.size(); i++) {
            Map<String, String> channel = channels.get(i);
            InfoMenuItem item = (InfoMenuItem) inflater.inflate(R.layout.menu_item, container, false);
            item.setContent(channel.get("name"), i, this);
            menuItems.add(item);
            infoTopMenu.addView(item);
        }

        viewbox = (FrameLayout) fragmentView.findViewById(R.id.view_box);
        gridview = (GridView) fragmentView.findViewById(R.id.info_pull_menu);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), channels, R.layout.menu_item, new String[]{"name"}, new int[]{R.id.menu_title});
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new GridView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // SimpleAdapter reports the row position as the id, so this is the channel index;
                // onClick(null) then collapses the grid.
                selectItem((int) id);
                onClick(null);
            }
        });
        // Must run after viewbox is assigned above, because addWebView returns without creating
        // webinterface when viewbox is null.
        addWebView();
        webinterface.setListener(this);

        webinterface.setOnPageLoad(new DWebView.onPageLoad() {
            @Override
            public void pageStart(WebView webView, String url) {
            }

            @Override
            public void pageFinished(WebView webView, String url) {
            }

            @Override
            public void pageError() {
            }
        });
        selectItem(selectedIndex);
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Clears the old tab's highlight, marks the new tab, loads its channel URL and scrolls the
     * strip so the tab is fully visible. It requires at least one channel, because index -1 is
     * turned into 0 and used as an index.
     */
    public void selectItem(int index) {
        // There is nothing to clear when the same tab is chosen again or when nothing was selected
        // yet (-1).
        if (selectedIndex == index) {
        } else if (selectedIndex == -1) {
        } else {
            menuItems.get(selectedIndex).setSelected(false);
        }
        if (index == -1) selectedIndex = 0;
        else selectedIndex = index;
        menuItems.get(selectedIndex).setSelected(true);
        webinterface.GotoUrl(channels.get(selectedIndex).get("url"));
        int left = menuItems.get(selectedIndex).getLeft();
        int iw = menuItems.get(selectedIndex).getWidth();
        int vw = scrollView.getWidth();
        int scx = scrollView.getScrollX();
        // If the tab starts left of the visible window, for example with left=50 and scrollX=120,
        // the strip scrolls to 50.
        if (left < scx) {
            scrollView.scrollTo(left, 0);
        }
        // If the tab ends past the right edge, for example with left=300, width=100, view
        // width=320 and scrollX=0, then 400 > 320, so the strip scrolls to 80.
        if (left + iw > scx + vw) {
            scrollView.scrollTo(left + iw - vw, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the channel button toggles the pull-down; any other source, including the null
        // passed after a grid tap, collapses it.
        if (v == infoChannelButton)
            if (isShow) {
                infoPullViewLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 0));
                isShow = false;
            } else {
                infoPullViewLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                isShow = true;
            }
        else {
            infoPullViewLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 0));
            isShow = false;
        }
    }

    /**
     * true makes the spinner visible and false hides it; progress is only non-null after
     * addWebView has run.
     */
    public static void setProgressGone(boolean b) {
        if (b == true) {
            progress.setVisibility(View.VISIBLE);
        } else if (b == false) {
            progress.setVisibility(View.GONE);
        }
    }

    protected void addWebView() {
        if (viewbox == null) {
            DEBUG.o("viewbox is null!");
            return;
        }
        // Removes any earlier web view and spinner before new ones are created.
        viewbox.removeAllViews();
        dwebview = new DWebView(getActivity());
        progress = new ProgressBar(getActivity());
        progress.setBackgroundColor(0);
        progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_blue_move));
        progress.setIndeterminate(false);
        webinterface = new BaseWebInterFace(getActivity(), dwebview, progress);
        webinterface.setHandler(handler);
        dwebview.setOnLoadUrl(this);
        viewbox.addView(dwebview);
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The spinner sits centred on top of the web view and starts hidden.
        viewbox.addView(progress, lParams);
        progress.setVisibility(View.GONE);
        // Initialisation runs after both views are attached; the JavaScript interface is
        // registered last, once webinterface exists.
        dwebview._init(getActivity());
        dwebview._initWebViewClient();
        dwebview._addJavaScriptInterFace(webinterface);
        // Loads the url field right away when it is set; otherwise the first page comes from
        // selectItem.
        if (url != null) {
            webinterface.GotoUrl(url);
            Log.e(TAG, "addWebView: url==" + url);
        }
    }

    @Override
    public void load(String s) {
        Intent intent = new Intent();
        intent.putExtra("appname", "智慧镇江");
        // The requested address is passed trimmed under "Param", and the new screen slides in from
        // the right.
        intent.putExtra("Param", s.trim());
        intent.setClass(getActivity(), WebActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onFinish(String str) {

    }
}
