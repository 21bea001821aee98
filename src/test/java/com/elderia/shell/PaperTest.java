/*
 * Walks the e-paper flow from login and the launcher tile to the page view, whose pages come
 * through Pages.render. It then flings between pages, opens the catalogue screen, and uses an
 * article's share and comment buttons. Besides real renders, the test replays hand-written titles
 * so that the page view's neighbour checks run on known input. command and call act as a tap on a
 * page link: they pull the link's data-cmd from the fetched HTML and hand it to the bridge's
 * GotoUrl. swipe calls the activity's onFling directly with a synthetic down and up pair.
 */
package com.elderia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.activity.CommentActivity;
import com.elderia.activity.PaperListActivity;
import com.elderia.activity.PaperNewsViewActivity;
import com.elderia.activity.PaperViewActivity;
import com.elderia.source.view.DWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** The e-paper from its launcher tile: a page, swiping to the next one, the catalogue, an article with share and comment. */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    @Test
    public void readThePaper() throws Exception {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("城市导航"), 30000));
        Host.clickText("城市导航");
        Host.clickText("电子报");
        PaperViewActivity paper = (PaperViewActivity) Host.top();
        String page = Pages.render();
        assertTrue(Host.texts().contains("第1版 要闻"));

        // a page still loading has no neighbours: the swipe is refused, nothing breaks
        DWebView view = Pages.web();
        // The title reaches the screen before the finish callback, as in render, so the page view
        // judges the page by this title.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "undefined");
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        swipe(paper, 400, 50);
        assertEquals("页面尚未加载完成", Host.toast());
        // a page with neither neighbour (both ids empty): the swipe says it is the last one
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "第1版 要闻$$$$");
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        swipe(paper, 400, 50);
        assertEquals("已经是最后一版", Host.toast());

        // swiping left shows the next page, swiping right on the first page says there is none before it
        Pages.render();
        // From x 50 to 400 is a rightward fling with velocity +3500, which asks for the page
        // before the first.
        swipe(paper, 50, 400);
        assertEquals("已经是第一版", Host.toast());
        // From 400 to 50 is leftward, with velocity -3500, which asks for the next page.
        swipe(paper, 400, 50);
        // The fling only sends the view to the next page's URL; its title reaches the screen after
        // the following render.
        assertTrue(Pages.loaded().contains("fid=12"));
        Pages.render();
        assertTrue(Host.texts().contains("第2版 民生"));

        // the catalogue picks a page for the page view
        Host.click(R.id.nav_commit);
        assertTrue(Host.top() instanceof PaperListActivity);
        page = Pages.render();
        // Picking a page in the catalogue returns to a page view that loads that page.
        call(command(page, "第3版 文体"));
        assertTrue(Host.top() instanceof PaperViewActivity);
        assertTrue(Pages.loaded().contains("fid=13"));
        page = Pages.render();

        // an article: share and comment once it has loaded
        call(command(page, "城市马拉松报名启动"));
        assertTrue(Host.top() instanceof PaperNewsViewActivity);
        Pages.render();
        Host.click(R.id.btn_share);
        // Host.outside holds the intents sent out of the app, newest last; the share is sent as a
        // chooser that wraps the send intent in EXTRA_INTENT.
        Intent chooser = Host.outside.get(Host.outside.size() - 1);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("【新闻】城市马拉松报名启动 https://paper-site.example/page.php?ac=news&op=pcview&id=103"));
        Host.click(R.id.btn_comment);
        assertTrue(Host.top() instanceof CommentActivity);
        assertTrue(Pages.loaded().contains("ac=comment&type=news&id=103"));
    }

    /** The command of the page's link with this text. */
    private static String command(String html, String text) {
        // Matches a link whose single-quoted data-cmd attribute is directly followed by the text
        // and then '<'; the &amp; in the HTML attribute is turned back into & as the script would
        // pass it.
        Matcher m = Pattern.compile("data-cmd='([^']*)'>" + text + "<").matcher(html);
        assertTrue(m.find());
        return m.group(1).replace("&amp;", "&");
    }

    /** What the page's script does when the link is tapped. */
    private static void call(String command) {
        Pages.bridge().GotoUrl(command);
        // GotoUrl may open a new screen; 1000 ms of idle lets it come up before Host.top() is
        // checked.
        Host.idle(1000);
    }

    private static void swipe(Activity a, float fromX, float toX) {
        // Both events share one down time and y = 300; only x and the velocity, ten times the x
        // distance, tell the activity the direction.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0);
        ((PaperViewActivity) a).onFling(down, up, (toX - fromX) * 10, 0);
        Host.idle(1000);
    }
}
