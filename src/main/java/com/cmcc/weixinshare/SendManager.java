/*
 * Builds a WeChat web-page message and sends it through the app-wide WirelessZJ.api.
 */
package com.cmcc.weixinshare;

import com.elderia.WirelessZJ;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class SendManager {
    /**
     * Sends a link to the page at url through WeChat: scene 1 posts it to Moments, any other scene
     * (2) to a chat.
     */
    public static void sendWebToWx(int scene, String title, String desc, String url) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" plus the current time in milliseconds, which differs
        // between calls made in different milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 1 picks Moments; 0, 2 or any other value goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WirelessZJ.api.sendReq(req);
    }
}
