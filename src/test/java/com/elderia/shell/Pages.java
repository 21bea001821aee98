/*
 * Drives a shell screen's DWebView under Robolectric in place of a browser engine. web() finds the
 * view in the top activity's window, and render() fetches the URL the app last asked it to load,
 * then replays the client callbacks a renderer would fire. bridge() returns the registered
 * JavaScript interface, so tests can call it as a page's script would. fetch and post perform the
 * HTTP a page would perform. Every method reads the top screen when it is called, so the app must
 * already show the screen before a method is used.
 */
package com.elderia.shell;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elderia.source.view.DWebView;
import com.elderia.source.webinterface.BaseWebInterFace;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.host.Host;

/** The part a browser engine plays for the shell's web screens: it fetches their pages and runs what the pages' scripts do. */
class Pages {

    /** Signs in and opens the old launcher from its home tile. */
    static void openLauncher() {
        com.elderia.Jobs.login("13800000001", "123456");
        // The 30 s wait covers the home screen loading after login; clicking before the tile's
        // text exists would find nothing.
        org.junit.Assert.assertTrue(Host.waitFor(() -> Host.texts().contains("城市导航"), 30000));
        Host.clickText("城市导航");
    }

    /** The web view of the top screen. */
    static DWebView web() {
        return find(Host.top().getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree that returns the first DWebView in child order, or null
     * when there is none; web() passes that null on, and the shadow calls made on it then fail.
     */
    private static DWebView find(View v) {
        if (v instanceof DWebView) {
            return (DWebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DWebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    static String loaded() {
        // The URL the app last asked the view to load, as recorded by Robolectric's shadow;
        // nothing is fetched here.
        return shadowOf(web()).getLastLoadedUrl();
    }

    /** The app's JavaScript interface as the top screen's page sees it. */
    static BaseWebInterFace bridge() {
        // The name must be the one the app registers its interface under; for any other name the
        // cast passes null on.
        return (BaseWebInterFace) shadowOf(web()).getJavascriptInterface("webinterface");
    }

    /** Loads the page the web view was sent to from the replacement server and reports it as a renderer would. */
    static String render() throws Exception {
        WebView view = web();
        String url = shadowOf(view).getLastLoadedUrl();
        String html = fetch(url);
        // Only the first title element is used; if the page has no title, find() returns false and
        // group(1) throws IllegalStateException.
        Matcher t = Pattern.compile("<title>(.*)</title>").matcher(html);
        t.find();
        // The callbacks run in a renderer's order (started, title, finished), so a screen that
        // acts when the page finishes already has its title.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, t.group(1));
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        // Idles the host for 300 ms so that work the callbacks queued runs before the caller
        // asserts.
        Host.idle(300);
        return html;
    }

    static String fetch(String url) throws Exception {
        // Reads the whole body as UTF-8; an unreachable server or an error status throws an
        // IOException into the test.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What a page's script posts. */
    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // With output enabled the request carries the form as its body; the body must be written
        // and closed before getInputStream sends it and reads the reply.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
