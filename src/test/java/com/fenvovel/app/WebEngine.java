package com.fenvovel.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import standin.server.StandInServer;

/**
 * The device's web engine, which Robolectric lacks (registered in robolectric.properties, so the
 * start command and the tests have it): a web view takes the bounds its parent lays it out at, a
 * page loaded into it is fetched (this device reaches the stand-in server alone) and reported to
 * its WebViewClient as a phone's engine does (started; an error if it can't be had; finished), and
 * the page's words are drawn in the view. Scripts are not run.
 */
@Implements(WebView.class)
public class WebEngine extends ShadowWebView {

    @RealObject
    private WebView view;

    /** The words of the page shown (its text without tags), or the error that stood in its way. */
    private String shown;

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

    private void fetch(String url) {
        String page = null;
        String error = "net::ERR_NAME_NOT_RESOLVED: this device reaches only the stand-in server";
        if (url.startsWith(System.getProperty(StandInServer.PROPERTY, "-") + "/")) {
            try (InputStream in = new URL(url).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                error = "net::ERR_FAILED: " + e;
            }
        }
        boolean failed = page == null;
        String words = failed ? "Webpage not available: " + url + " (" + error + ")"
            : page.replaceAll("(?s)<(script|style).*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        String problem = error;
        WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            shown = words;
            view.setWillNotDraw(false);
            client.onPageStarted(view, url, null);
            if (failed) {
                client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, problem, url);
            }
            view.invalidate();
        });
        // the page is laid out and drawn before it counts as finished
        main.postDelayed(() -> client.onPageFinished(view, url), 100);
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
