package com.fenvovel.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import standin.server.StandInServer;

/**
 * The device's web engine, which Robolectric lacks (registered in robolectric.properties, so the
 * start command and the tests have it): a web view takes the bounds its parent lays it out at, a
 * page loaded into it is fetched (this device reaches the stand-in server alone), or given as data,
 * and reported to its WebViewClient as a phone's engine does (started; an error if it can't be had;
 * finished), and the page's words are drawn in the view, a line for each block. Scripts are not run.
 */
@Implements(WebView.class)
public class WebEngine extends ShadowWebView {

    @RealObject
    private WebView view;

    /** The words of the page shown (its text without tags), or the error that stood in its way. */
    String shown;

    /** The address of the page loaded, whatever scripts were run in it since. */
    private String page;

    public String getPage() {
        return page;
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    /** The engine Robolectric leaves out would take the frame; a view takes it as any other does. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, view).setFrame(left, top, right, bottom);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url.startsWith("http:") || url.startsWith("https:")) {
            page = url;
            new Thread(() -> fetch(url), "web engine").start();
        }
    }

    /**
     * The user follows an ordinary link of the page shown: the engine asks the view's client, and a
     * page that the client leaves to the view loads as a link's page does, not through loadUrl.
     */
    public void follow(String url) {
        if (!getWebViewClient().shouldOverrideUrlLoading(view, url)) {
            page = url;
            new Thread(() -> fetch(url), "web engine").start();
        }
    }

    /** Data given to the view is shown as a page of its own (percent-encoded in loadData's form). */
    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        show("data:" + mimeType, Uri.decode(data), null);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        show(baseUrl != null ? baseUrl : "about:blank", data, null);
    }

    private void fetch(String url) {
        if (!url.startsWith(System.getProperty(StandInServer.PROPERTY, "-") + "/")) {
            show(url, null, "net::ERR_NAME_NOT_RESOLVED: this device reaches only the stand-in server");
            return;
        }
        try {
            // a page the server refuses (404...) still loads: its answer is shown
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            show(url, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8), null);
        } catch (IOException e) {
            show(url, null, "net::ERR_FAILED: " + e);
        }
    }

    /** Reports the page (or the error that stood in its way) to the client and shows its words. */
    private void show(String url, String page, String error) {
        String words = page == null ? "Webpage not available: " + url + " (" + error + ")"
            : page.replaceAll("(?s)<(script|style).*?</\\1>", "").replaceAll("\\s+", " ")
                .replaceAll("(?i)<(br|/p|/h\\d|/div|/li)\\b[^>]*>", "\n").replaceAll("<[^>]*>", " ")
                .replaceAll(" *\n *", "\n").replaceAll(" +", " ").trim();
        WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            shown = words;
            view.setWillNotDraw(false);
            client.onPageStarted(view, url, null);
            if (page == null) {
                client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, error, url);
            }
            view.invalidate();
        });
        // the page is laid out and drawn before it counts as finished
        main.postDelayed(() -> client.onPageFinished(view, url), 100);
    }

    /** The engine takes each touch on its page (as a phone's does), so the view gets the rest of the gesture. */
    @Implementation
    @Override
    public void ensureProviderCreated() {
        super.ensureProviderCreated();
        Object provider = ReflectionHelpers.getField(view, "mProvider");
        Object delegate = ((WebViewProvider) provider).getViewDelegate();
        Object touched = Proxy.newProxyInstance(WebView.class.getClassLoader(), new Class<?>[] {WebViewProvider.ViewDelegate.class},
            (proxy, method, args) -> method.getName().equals("onTouchEvent") ? Boolean.TRUE : method.invoke(delegate, args));
        ReflectionHelpers.setField(view, "mProvider", Proxy.newProxyInstance(WebView.class.getClassLoader(), new Class<?>[] {WebViewProvider.class},
            (proxy, method, args) -> method.getName().equals("getViewDelegate") ? touched : method.invoke(provider, args)));
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        if (shown != null && view.getWidth() > 16) {
            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setTextSize(18);
            canvas.save();
            canvas.translate(8, 8);
            StaticLayout.Builder.obtain(shown, 0, shown.length(), paint, view.getWidth() - 16).build().draw(canvas);
            canvas.restore();
        }
    }
}
