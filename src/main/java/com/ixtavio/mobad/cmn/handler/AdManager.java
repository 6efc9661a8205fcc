/*
 * The JSON body is built on the caller's thread. The POST and the decode run on a ThreadPoolTool
 * worker through HttpHelper, and the result comes back by posting to the main looper. The single
 * instance keeps no per-request state, so loads may overlap.
 */
package com.ixtavio.mobad.cmn.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.base.thread.ThreadPoolTool;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.entity.ad.AdItem;
import com.ixtavio.mobad.model.request.AdParams;
import com.ixtavio.mobad.service.net.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.BufferedSource;

/**
 * Loads own ads from the ad service: posts the position, ad type, request id and count as JSON
 * and hands the first ad of the answer, or its error, to the listener on the main thread.
 */
public class AdManager {

    static final String URL = "https://ads-service.example/ad/load";

    public interface AdLoadListener {
        void onSuccess(int rewardAmount, AdItem adItem);

        /** adData is the service's answer, or null when none came. */
        void onFail(int code, String msg, AdData adData);
    }

    private static volatile AdManager instance;

    /**
     * Tied to the main looper, so every listener call made after the request arrives on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdManager() {
    }

    /**
     * Double-checked locking: the volatile field publishes the instance to other threads once the
     * first caller has created it.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void load(final Context context, String posId, int adType, String requestId, int count, AdParams params, final AdLoadListener listener) {
        final byte[] body;
        try {
            body = new JSONObject().put("posId", posId).put("adType", adType).put("reqId", requestId).put("count", count)
                    .put("pkg", context.getPackageName()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // Called directly on the caller's thread, not through mainHandler, and no request is
            // sent.
            listener.onFail(-1, String.valueOf(e), null);
            return;
        }
        ThreadPoolTool.execute(new Runnable() {
            @Override
            public void run() {
                final HttpHelper.HttpResult<AdData> result = HttpHelper.post(context, URL, body, new HttpHelper.ResponseDecoder<AdData>() {
                    @Override
                    public AdData decode(BufferedSource source) throws IOException {
                        // Parse errors become IOException, the only checked type decode may throw,
                        // so a malformed body reaches HttpHelper as a read failure.
                        try {
                            return new AdData(new JSONObject(source.readUtf8()));
                        } catch (JSONException e) {
                            throw new IOException(e);
                        }
                    }
                });
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdData data = result.data;
                        // A null data means there is no decoded answer; the listener gets code -1,
                        // with the result's HTTP code in the message.
                        if (data == null) {
                            listener.onFail(-1, "no answer, http " + result.code, null);
                        } else if (data.getCode() == 0 && !data.getAds().isEmpty()) {
                            // Only the first ad is handed on. Example: code 0 with an empty ad
                            // list falls to the else branch, and the listener gets onFail(0, msg,
                            // data).
                            listener.onSuccess(data.getRewardAmount(), new AdItem(data.getAds().get(0)));
                        } else {
                            listener.onFail(data.getCode(), data.getMsg(), data);
                        }
                    }
                });
            }
        });
    }
}
