/*
 * Wraps one WebView and, if the callback reports enabled at construction, turns on JavaScript and
 * registers a Bridge under the name ixtavio that forwards each script call to that callback.
 * loadUrl opens pages with an optional token header, and getView hands the WebView to a layout.
 * destroy unregisters the bridge before freeing the WebView. isEnabled is read only once, so
 * changing it later neither adds nor removes the bridge.
 */
package com.ixtavio.cmn.biz.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;

/**
 * A WebView that keeps the pages it opens, with a script bridge: while the callback is enabled a
 * page can reach it as window.ixtavio.name(...).
 */
public class WebViewHolder {

    /** What a page's script asks of the SDK. */
    public interface Callback {
        /**
         * Apart from isEnabled, every method here is reached from page script through Bridge on
         * the WebView's script thread, not the main thread; close alone is posted to the main
         * thread first.
         */
        String getCryptValue(String key, String defVal);

        void close();

        void onDownload(String url, String pkg, String aid, String key, String mid);

        boolean checkPackage(String pkg);

        String getMid();

        boolean launchPackage(String pkg);

        String getOid();

        boolean openPackage(String pkg);

        String getAid();

        /**
         * Expected to hold latitude then longitude in its first two entries, or to be null when
         * unknown; Bridge turns it into text.
         */
        double[] getLocation();

        String getAppInfo();

        String getSdkInfo();

        /**
         * There are two forms of the launch report, and script picks one by passing five or seven
         * arguments; the longer one adds the callback deeplink and package.
         */
        void onLaunchResult(String pkg, String deeplink, String posId, String requestId, boolean success);

        void onLaunchResult(String pkg, String deeplink, String posId, String requestId, String callbackDeeplink,
                String callbackPkg, boolean success);

        String getToken();

        boolean isEnabled();
    }

    private final WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebViewHolder(Context context, Callback callback) {
        webView = new WebView(context);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Without the enabled flag, JavaScript stays off and no bridge is registered, so pages get
        // no window.ixtavio at all.
        if (callback.isEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new Bridge(callback), "ixtavio");
        }
    }

    public View getView() {
        return webView;
    }

    /**
     * Opens url, sending the token (when there is one) as the "token" header.
     */
    public void loadUrl(String url, String token) {
        // TextUtils.isEmpty treats null and "" alike, so either sends no extra header; any other
        // token goes as exactly one header named token.
        webView.loadUrl(url, TextUtils.isEmpty(token) ? Collections.<String, String>emptyMap()
                : Collections.singletonMap("token", token));
    }

    public void destroy() {
        // Unregistering first stops script from reaching the callback during teardown; the holder
        // must not be used after this, since its WebView is destroyed.
        webView.removeJavascriptInterface("ixtavio");
        webView.destroy();
    }

    /** The script's side: each call goes to the callback; close() runs on the main thread. */
    private final class Bridge {
        private final Callback callback;

        Bridge(Callback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public String getCryptValue(String key, String defVal) {
            return callback.getCryptValue(key, defVal);
        }

        @JavascriptInterface
        public void close() {
            // Posting through the WebView's handler means the callback's close runs on the main
            // thread, after the script call has already returned.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.close();
                }
            });
        }

        @JavascriptInterface
        public void onDownload(String url, String pkg, String aid, String key, String mid) {
            callback.onDownload(url, pkg, aid, key, mid);
        }

        @JavascriptInterface
        public boolean checkPackage(String pkg) {
            return callback.checkPackage(pkg);
        }

        @JavascriptInterface
        public String getMid() {
            return callback.getMid();
        }

        @JavascriptInterface
        public boolean launchPackage(String pkg) {
            return callback.launchPackage(pkg);
        }

        @JavascriptInterface
        public String getOid() {
            return callback.getOid();
        }

        @JavascriptInterface
        public boolean openPackage(String pkg) {
            return callback.openPackage(pkg);
        }

        @JavascriptInterface
        public String getAid() {
            return callback.getAid();
        }

        /** "latitude,longitude", or "" when not known. */
        @JavascriptInterface
        public String getLocation() {
            double[] location = callback.getLocation();
            // A double[] cannot cross the script bridge, so the pair is joined as text: {39.9,
            // 116.4} becomes "39.9,116.4".
            return location == null ? "" : location[0] + "," + location[1];
        }

        @JavascriptInterface
        public String getAppInfo() {
            return callback.getAppInfo();
        }

        @JavascriptInterface
        public String getSdkInfo() {
            return callback.getSdkInfo();
        }

        @JavascriptInterface
        public void onLaunchResult(String pkg, String deeplink, String posId, String requestId, boolean success) {
            callback.onLaunchResult(pkg, deeplink, posId, requestId, success);
        }

        @JavascriptInterface
        public void onLaunchResult(String pkg, String deeplink, String posId, String requestId, String callbackDeeplink,
                String callbackPkg, boolean success) {
            callback.onLaunchResult(pkg, deeplink, posId, requestId, callbackDeeplink, callbackPkg, success);
        }

        @JavascriptInterface
        public String getToken() {
            return callback.getToken();
        }
    }
}
