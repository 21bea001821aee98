package com.elderia.video;

import static org.junit.Assert.assertTrue;

import com.elderia.Jobs;
import com.elderia.R;
import com.rennovan.activity.AllApplicationActivity;

import stub.host.Host;

/** Steps the video tests share. */
class VideoJobs {
    /** Logs in and opens a tile, found through the home's app search as a user would. */
    static void openTile(String name) {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("民生服务"), 5000));
        Host.clickText("搜索应用");
        assertTrue(Host.top() instanceof AllApplicationActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("文体生活"), 5000));
        search(name);
    }

    /** Opens an app from the all-apps search that shows, typing the start of its name. */
    static void search(String name) {
        Host.type(R.id.et_search_my_app, name.substring(0, name.length() - 1));
        Host.idle(200);
        Host.clickText(name);
    }
}
