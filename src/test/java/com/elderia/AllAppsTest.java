/*
 * Drives a logged-in, real-name verified account through the home page's "my apps" pager, the
 * all-apps screen's search and its edit mode. Every step taps, types and waits through Host. Each
 * opened screen is closed with Jobs.back, so the next tap lands on the expected activity. The edit
 * round ends by waiting for the home page to reload from the server.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rennovan.activity.AllApplicationActivity;
import com.rennovan.activity.MainActivity;
import com.rennovan.activity.SecondWebviewActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** A verified user opens the social-insurance tile, searches all apps, and edits "my apps". */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {

    @Test
    public void searchAndEditMyApps() throws Exception {
        // This account is the verified one, which is why the social-insurance tile later opens a
        // page instead of the verification prompt.
        Jobs.login("13800000002", "654321");
        assertTrue(Host.top() instanceof MainActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("办事指南"), 30000));
        // Pages hold four tiles each and the edit item always comes last, so five apps fill one
        // page and put the fifth app and the edit item on a second page.
        assertEquals(Arrays.asList(Arrays.asList("智慧人社", "公积金查询", "公交出行", "办事指南"), Arrays.asList("智慧医疗", "编辑")), Jobs.myAppPages());

        // verified: the social-insurance tile opens the page for the user's ID
        Host.clickText("智慧人社");
        assertTrue(Host.top() instanceof SecondWebviewActivity);
        // The query carries the logged-in account's ID number, so a different login changes this
        // URL.
        assertEquals("http://www.city-portal.example:55902/zjh/insurance.html?aae135=321111198505050027", Jobs.loadedUrl(R.id.webview));
        Jobs.back(MainActivity.class);

        // all apps: browse by block, search by name
        Host.clickText("搜索应用");
        assertTrue(Host.top() instanceof AllApplicationActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("文体生活"), 30000));
        assertTrue(Host.texts().contains("全部应用"));
        // The right-hand title text stays hidden when the screen is opened by search rather than
        // by the edit item.
        assertEquals(View.GONE, Host.find(R.id.tv_title_right_str).getVisibility());
        search("公");
        List<String> found = Host.texts(Host.find(R.id.rl_search_result));
        assertEquals("搜索结果", found.get(0));
        assertTrue(found.containsAll(Arrays.asList("公积金查询", "公交出行")));
        // Starting at index 1 skips the header, so every remaining entry must be an app name
        // containing the search text.
        assertTrue(found.subList(1, found.size()).stream().allMatch(name -> name.contains("公")));
        assertEquals(View.GONE, Host.find(R.id.ll_content_my_app).getVisibility());
        search("银行");
        assertEquals(Arrays.asList("没有找到相关应用"), Host.texts(Host.find(R.id.rl_search_result)));
        // Narrowing the results to this query makes the transit tile the one that clickText finds.
        search("公交");
        Host.clickText("公交出行");
        assertTrue(Host.top() instanceof SecondWebviewActivity);
        assertEquals("http://www.city-portal.example:55902/zjh/html/Transit/index.html", Jobs.loadedUrl(R.id.webview));
        Jobs.back(AllApplicationActivity.class);
        Jobs.back(MainActivity.class);

        // edit: the edit item opens all apps in edit mode; tap a my-app to remove it, an app of a
        // block to add it; 完成 saves
        ((ViewPager) Host.find(R.id.first_icon_recycler)).setCurrentItem(1, false);
        Host.idle(100);
        Host.clickText("编辑");
        assertTrue(Host.top() instanceof AllApplicationActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("文体生活"), 30000));
        assertTrue(Host.texts().contains("编辑我的应用"));
        Host.clickText("公交出行");
        Host.clickText("新闻资讯");
        // In edit mode a tap on a my-app removes it and a tap on a block tile appends it, so the
        // list loses the transit app and gains the news app at the end.
        assertEquals(Arrays.asList("智慧人社", "公积金查询", "办事指南", "智慧医疗", "新闻资讯"),
                Host.texts(Host.find(R.id.first_icon_recycler)));
        Host.clickText("完成");
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        assertEquals("保存成功", Host.toast());

        // the home page reloads from the server with the saved apps
        assertTrue(Host.waitFor(() -> Jobs.myAppPages().equals(Arrays.asList(
                Arrays.asList("智慧人社", "公积金查询", "办事指南", "智慧医疗"), Arrays.asList("新闻资讯", "编辑"))), 30000));
    }

    /**
     * Types into the search box and idles so the filtered result list has rebuilt before the
     * caller reads it.
     */
    private static void search(String name) {
        Host.type(R.id.et_search_my_app, name);
        Host.idle(200);
    }
}
