/*
 * Builds a Weibo message with a text part and a web-page card, and starts the share from the app's
 * front activity.
 */
package com.cmcc.sinawbshare;

import com.elderia.WirelessZJ;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;

import java.util.UUID;

public class SinaWBShare {
    /**
     * Shares text and a link to the page at url through the Weibo app, from the screen in front.
     */
    public static void doWeiboShare(IWBAPI api, String title, String text, String url) {
        TextObject textObject = new TextObject();
        // The text part carries the link too: text "A" and url "u" give "A u".
        textObject.text = text + " " + url;
        WebpageObject page = new WebpageObject();
        // A fresh random id on every call, so each card is distinct.
        page.identify = UUID.randomUUID().toString();
        page.title = title;
        page.description = text;
        page.actionUrl = url;
        page.defaultText = text;
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        message.mediaObject = page;
        api.shareMessage(WirelessZJ.getInstance().getTopActivity(), message, false);
    }
}
