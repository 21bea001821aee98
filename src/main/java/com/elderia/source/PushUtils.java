/*
 * Queues a pushreport call to the portal API on the audit task service, with from as its from
 * parameter; report returns without waiting for the request.
 */
package com.elderia.source;

import com.elderia.net.NetTaskManager;

/**
 * Tells the portal that a screen was opened from a push message.
 */
public class PushUtils {
    public static void report(String from) {
        NetTaskManager.getTaskService(NetTaskManager.AUDITTASK).addTask(
                SiteTools.getApiUrl("ac=pushreport", "from=" + from), null);
    }
}
