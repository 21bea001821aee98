/*
 * Runs the offline download as Android would start the service, then checks the files it writes.
 * The test starts the servers and adds four news subcategories under parent 2 to the category
 * table. It then registers a listener that records each state the service reports, and starts the
 * service. State 1 marks the end. After that the pages, stylesheet and images are read from the
 * app's files directory.
 */
package com.elderia.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.elderia.c.DbHelper;
import com.elderia.source.OfflineService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;
import stub.host.Servers;

/**
 * The offline download, started as Android starts a service: the top news, the two news
 * subcategories the category table names and the topics are saved as pages and images.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    @Test
    public void downloadsNewsAndTopicsIntoLocalFiles() throws Exception {
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = DbHelper.getInstance(app).getWritableDatabase();
        // Ids 20 through 23 give four rows under parent 2; only list 23 is checked below.
        for (int id = 20; id < 24; id++) {
            db.execSQL("INSERT INTO category (id, parentid, type, name) VALUES (?, ?, ?, ?)",
                    new Object[] { id, 2, "news", "新闻" + id });
        }
        List<Integer> states = new ArrayList<>();
        // The context and the listener are set on the class before the service starts, so both are
        // in place for its first report.
        OfflineService.setContext(app);
        OfflineService.setOnDownloadDoneListener(states::add);
        app.startService(new Intent(app, OfflineService.class));
        // The wait ends on state 1, within sixty seconds; the first state reported must be 0, and
        // a 2 must be among them.
        assertTrue(Host.waitFor(() -> states.contains(1), 60000));
        assertEquals(0, (int) states.get(0));
        assertTrue(states.contains(2));

        File html = new File(app.getFilesDir(), "elderia/html");
        assertTrue(read(new File(html, "template/default/css/style.css")).contains("font-size"));
        assertTrue(read(new File(html, "news_toplist.html")).contains("全市离线阅读服务上线"));
        assertTrue(read(new File(html, "news_view_201.html")).contains("无网络时阅读"));
        assertTrue(read(new File(html, "news_list_23.html")).contains("社区食堂新增助老餐"));
        assertTrue(read(new File(html, "news_special_31.html")).contains("冬季安全专题"));
        // Images are only checked for being non-empty, since their bytes are not text.
        assertTrue(new File(html, "data/attachment/news/202b.png").length() > 0);
        assertTrue(new File(html, "data/attachment/topic/31.png").length() > 0);
    }

    private static String read(File f) throws Exception {
        // Reads the whole file and decodes it as UTF-8.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
