/*
 * Checks each part of the home tab against the server data: banner, headline marquee, paged "my
 * apps", service blocks and the weather line, then pull-to-refresh and the fallback page. The
 * phone-sized configuration and native graphics give views real sizes. That way every block row is
 * laid out and Jobs can find the shown pager page by its position. System properties steer the
 * run: one names the district for the weather, and the proxy ports are pointed at a closed port to
 * make the server unreachable, then restored in a finally block.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennovan.activity.MainActivity;
import com.rennovan.activity.SecondWebviewActivity;
import com.rennovan.entry.MainFragmentData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.host.Host;

/** The home tab: banner, news, "my apps" pages, service blocks, weather, refresh, and the page shown when the server fails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {

    @Test
    public void homePageShowsTheServerDataAndRefreshes() throws Exception {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);
        // The weather text appearing marks the page as loaded, so later checks read the views
        // without waiting.
        assertTrue(Host.waitFor(() -> Host.texts().contains("23℃\n京口"), 30000));

        // banner: one picture per wheelList entry; a tap opens its page, to share
        ViewGroup banner = (ViewGroup) Host.find(R.id.home_banner);
        // Two pictures, one for each of the two banner entries in the server data.
        assertEquals(2, banner.getChildCount());
        banner.getChildAt(0).performClick();
        Host.idle(300);
        assertTrue(Host.top() instanceof SecondWebviewActivity);
        assertEquals("http://www.portal.example:55902/zjh/news/1.html", Jobs.loadedUrl(R.id.webview));
        assertTrue(Host.texts().containsAll(Arrays.asList("全民健身月开幕", "分享")));
        Host.top().onBackPressed();
        Host.idle(300);
        assertTrue(Host.top() instanceof MainActivity);

        // news marquee: the first headline shows
        assertEquals(Arrays.asList("全民健身月开幕，场馆免费开放"), Host.texts(Host.find(R.id.marqueeView)));

        // my apps: 4 a page, the edit item last; one dot a page
        assertEquals(Arrays.asList(Arrays.asList("新闻资讯", "体育设施", "足球赛场", "智慧人社"), Arrays.asList("编辑")), Jobs.myAppPages());
        // One dot per pager page, here two for the two my-app pages.
        assertEquals(2, ((ViewGroup) Host.find(R.id.llNavigationBar)).getChildCount());

        // service blocks with their tiles, highest sort first; every block shows on a phone's screen
        List<List<String>> shown = blocks();
        // The expected count is read from the server's data file, so blocks added there keep this
        // check passing as long as all of them fit on the screen.
        assertEquals(com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/home.json")), "UTF-8")).getAsJsonObject()
                .getAsJsonArray("blocks").size(), shown.size());
        assertEquals(Arrays.asList(
                Arrays.asList("民生服务", "智慧人社", "社保查询", "公积金查询", "住房公积金", "公交出行", "实时公交", "智慧医疗", "暂未开放"),
                Arrays.asList("文体生活", "新闻资讯", "本地新闻", "足球赛场", "赛事检录", "体育设施", "场馆地图", "办事指南", "办事大厅")),
                shown.subList(0, 2)); // the parts add their own blocks after these

        // in edit state a tile shows the delete icon; tapping it takes the tile off the pager
        GridView firstPage = (GridView) Jobs.currentPage();
        MainFragmentData.BtSortLastListBean news = (MainFragmentData.BtSortLastListBean) firstPage.getAdapter().getItem(0);
        // the edit state comes with the tile from the server (isEditStatus 1); the replacement
        // server sends every tile outside it, so the test puts this one in it as such a reply would
        news.isEditStatus = 1;
        ((android.widget.BaseAdapter) firstPage.getAdapter()).notifyDataSetChanged();
        Host.idle(200);
        View tile = ((GridView) Jobs.currentPage()).getChildAt(0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_edit_status_add_icon_list).getVisibility());
        // The tap removes the tile only locally, leaving three apps plus the edit item, which fit
        // on one page.
        tile.performClick();
        Host.idle(300);
        assertEquals(Arrays.asList(Arrays.asList("体育设施", "足球赛场", "智慧人社", "编辑")), Jobs.myAppPages());
        // With a single page left the dot bar is hidden.
        assertEquals(View.GONE, Host.find(R.id.llNavigationBar).getVisibility());

        // pull to refresh reloads the page (the deleted tile was only taken off locally) and
        // the weather of the district the phone is now in
        System.setProperty("stub.location.district", "丹徒区");
        ((SmartRefreshLayout) Host.find(R.id.smartRefreshLayout_home)).autoRefresh();
        // The changed district changes the weather line, and the deleted tile is back because the
        // page is rebuilt from the server.
        assertTrue(Host.waitFor(() -> Host.texts().contains("21℃\n丹徒"), 30000));
        assertEquals(Arrays.asList(Arrays.asList("新闻资讯", "体育设施", "足球赛场", "智慧人社"), Arrays.asList("编辑")), Jobs.myAppPages());

        // the server cannot be reached: the page built from the bundled example data shows
        String port = System.getProperty("http.proxyPort");
        String closed = String.valueOf(closedPort());
        System.setProperty("http.proxyPort", closed);
        System.setProperty("https.proxyPort", closed);
        try {
            ((SmartRefreshLayout) Host.find(R.id.smartRefreshLayout_home)).autoRefresh();
            // This headline belongs to the bundled example data, so it appears only once the
            // request has failed.
            assertTrue(Host.waitFor(() -> Host.texts(Host.find(R.id.marqueeView)).contains("智慧镇江客户端新增体育设施地图"), 30000));
        } finally {
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyPort", port);
        }
        // The bundled data orders the tiles differently from the server's, which tells the
        // fallback page apart.
        assertEquals(Arrays.asList(Arrays.asList("新闻资讯", "智慧人社", "足球赛场", "体育设施"), Arrays.asList("编辑")), Jobs.myAppPages());
        assertEquals(Arrays.asList(
                // three tiles: two on the left, the second one big on the right
                Arrays.asList("民生服务", "智慧人社", "社保查询", "智慧医疗", "暂未开放", "公交出行", "实时公交"),
                Arrays.asList("文体生活", "新闻资讯", "本地新闻", "体育设施", "场馆地图", "足球赛场", "赛事检录")),
                blocks());
        // The bundled data has a single banner entry.
        assertEquals(1, ((ViewGroup) Host.find(R.id.home_banner)).getChildCount());
    }

    /** The texts of each service block row. */
    private static List<List<String>> blocks() {
        // Reads only the rows the RecyclerView has laid out; blocks scrolled off screen are not
        // counted, which is why the screen size is fixed.
        RecyclerView list = (RecyclerView) Host.find(R.id.recyclerview);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Host.texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static int closedPort() throws Exception {
        // Binds a free port and closes the socket on return, so nothing listens there and
        // connections through a proxy on that port fail.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
