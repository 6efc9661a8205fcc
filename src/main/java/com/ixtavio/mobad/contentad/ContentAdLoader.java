/*
 * Requests a position's content ads from the ad service and turns the answer into AdItems. load()
 * encodes appId, posId and count as a form body on the caller's thread. It posts the body from a
 * worker thread through HttpHelper, with a Wire decoder for AdResponse, and hands the result back
 * to the main thread. There deliver() picks error or success. All items from one answer share its
 * token, valid time, load time and one EventReporter.
 */
package com.ixtavio.mobad.contentad;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.base.thread.ThreadPoolTool;
import com.ixtavio.mobad.ad.item.AdItem;
import com.ixtavio.mobad.cmn.handler.AdEventListener;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.AdResponse;
import com.ixtavio.mobad.service.config.ConfigManager;
import com.ixtavio.mobad.service.location.LocationService;
import com.ixtavio.mobad.service.net.HttpHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;

/**
 * Loads the content ads of one position from the ad service and makes an AdItem of each.
 */
public class ContentAdLoader {

    static final String URL = "https://ads-service.example/content/ad/load";

    /** sourceType of ads that came from the ad service. */
    static final int SOURCE_NETWORK = 1;

    public interface Listener {
        void onLoaded(List<AdItem> items);

        /** code: the service's answer code, or the HTTP status (0 when no answer came). */
        void onError(int code, String msg);
    }

    private final Context context;
    private final String appId;
    private final String posId;
    /**
     * One reporter shared by every item this loader makes.
     */
    private final EventReporter eventReporter = new EventReporter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ContentAdLoader(Context context, String appId, String posId) {
        // Only the application context is kept, so the loader holds no activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.posId = posId;
        // Building a loader also sets shared state: the config's mid becomes this appId, replacing
        // the value set by any earlier loader.
        ConfigManager.getInstance().setMid(appId);
        LocationService.getInstance().init(context);
    }

    /**
     * The host app's side of what the ads' landing pages ask for (downloads, opening apps).
     */
    public void setAdEventListener(AdEventListener listener) {
        // The listener is set on the shared WebDialogManager, so it serves every loader's dialogs,
        // and the last call wins.
        WebDialogManager.getInstance().setCallback(listener);
    }

    /**
     * Asks for up to count ads off the caller's thread; the listener is told on the main thread.
     */
    public void load(int count, final Listener listener) {
        // Taken before the request is sent; every item of this load carries it as its load time.
        final long timeStamp = System.currentTimeMillis();
        // For example appId a1, posId p2 and count 3 give the body appId=a1&posId=p2&count=3 in
        // UTF-8.
        final byte[] body = new Uri.Builder().appendQueryParameter("appId", appId).appendQueryParameter("posId", posId)
                .appendQueryParameter("count", String.valueOf(count)).build().getEncodedQuery()
                .getBytes(StandardCharsets.UTF_8);
        ThreadPoolTool.execute(new Runnable() {
            @Override
            public void run() {
                final HttpHelper.HttpResult<AdResponse> result = HttpHelper.post(context, URL, body,
                        new HttpHelper.ResponseDecoder<AdResponse>() {
                            @Override
                            public AdResponse decode(BufferedSource source) throws IOException {
                                return AdResponse.ADAPTER.decode(source);
                            }
                        });
                // Posted to the main looper so the listener is always called on the UI thread,
                // whatever thread the request ran on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, timeStamp, listener);
                    }
                });
            }
        });
    }

    private void deliver(HttpHelper.HttpResult<AdResponse> result, long timeStamp, Listener listener) {
        AdResponse response = result.data;
        if (response == null) {
            // data is null when no decoded answer came; the code is then whatever HttpHelper put
            // in result.code.
            listener.onError(result.code, "no answer from the ad service");
        } else if (response.code != 0 || response.ads.isEmpty()) {
            listener.onError(response.code, "no ad");
        } else {
            List<AdItem> items = new ArrayList<>();
            for (Ad ad : response.ads) {
                // Items keep the answer's order, and each is tagged SOURCE_NETWORK.
                items.add(new ContentAdItem(context, ad, SOURCE_NETWORK, posId, response.token, response.validTime,
                        timeStamp, eventReporter));
            }
            listener.onLoaded(items);
        }
    }
}
