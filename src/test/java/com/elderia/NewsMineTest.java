/*
 * Covers the news tab's web page and the mine tab. tapLink imitates a user's tap on a link. It
 * asks the app's WebViewClient first and loads the URL in the same view only when the client
 * leaves it alone. A plain link therefore loads in place, while the app-scheme link opens a second
 * screen. The mine tab then shows the user, the accounts fetched from the server, and entries
 * leading to settings and verification.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.elderia.activity.SettingActivity;
import com.rennovan.activity.CertificationInputActivity;
import com.rennovan.activity.MainActivity;
import com.rennovan.activity.SecondWebviewActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The news tab (a web page whose app links open a second screen) and the mine tab (user, accounts, entries). */
@RunWith(RobolectricTestRunner.class)
public class NewsMineTest {

    @Test
    public void newsAndMineTabs() throws Exception {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);

        // news: the news page; a link to another page loads in place, an app link opens it on a new screen
        Host.clickText("资讯");
        WebView news = (WebView) Host.find(R.id.webview);
        assertTrue(news.isShown());
        // The news tab loads its page on first display.
        assertEquals("http://www.portal.example:55902/zjh/news.html", shadowOf(news).getLastLoadedUrl());
        tapLink(news, "http://www.portal.example:55902/zjh/news.html#top");
        // The client does not take over a same-page link, so the tab stays on top and loads the
        // URL itself.
        assertTrue(Host.top() instanceof MainActivity);
        assertEquals("http://www.portal.example:55902/zjh/news.html#top", shadowOf(news).getLastLoadedUrl());
        // The target page follows the scheme's redirect prefix, and the second screen loads that
        // page.
        tapLink(news, "sccall://redirect/http://www.portal.example:55902/zjh/news/1.html");
        assertTrue(Host.top() instanceof SecondWebviewActivity);
        assertEquals("http://www.portal.example:55902/zjh/news/1.html",
                shadowOf((WebView) Host.find(R.id.webview)).getLastLoadedUrl());
        assertTrue(Host.texts().contains("智慧镇江"));
        Jobs.back(MainActivity.class);

        // mine: the user, the accounts from the server, and the entries
        Host.click(R.id.ivMainBottomMine);
        // Switching to the mine tab hides the news web view instead of removing it, so find still
        // returns it.
        assertFalse(Host.find(R.id.webview).isShown());
        assertTrue(Host.texts().containsAll(Arrays.asList("张三", "13800000001", "实名认证")));
        RecyclerView accounts = (RecyclerView) Host.find(R.id.RecyclerView);
        // The accounts arrive from the server after the tab shows, hence the wait for two rows.
        assertTrue(Host.waitFor(() -> accounts.getChildCount() == 2, 30000));
        assertEquals(Arrays.asList("公交卡", "积分"), Host.texts(accounts));

        // Tapping the user's name opens the same settings screen as the gear icon below.
        Host.clickText("张三");
        assertTrue(Host.top() instanceof SettingActivity);
        Jobs.back(MainActivity.class);
        Host.clickText("实名认证");
        assertTrue(Host.top() instanceof CertificationInputActivity);
        Jobs.back(MainActivity.class);
        Host.click(R.id.iv_mine_setting);
        assertTrue(Host.top() instanceof SettingActivity);
    }

    /** What the WebView does when the user taps a link to the URL on its page. */
    private static void tapLink(WebView view, String url) {
        // The client the app set on the view, read back through the Robolectric shadow.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A minimal request: a main-frame GET from a user gesture, not a redirect, with no
        // headers.
        boolean handled = client.shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
        // A false answer means the WebView would load the URL itself, so the helper does that.
        if (!handled) {
            view.loadUrl(url);
        }
        // Gives the app time to start any screen before the caller checks the top activity.
        Host.idle(300);
    }
}
