/*
 * Caches a per-position allow/deny answer with an expiry time and refreshes it from a remote
 * frequency-check endpoint on a background thread. init must run first to store the context and a
 * request template; until then no refresh is sent and answers come only from the cache.
 * checkAllowed reads the LRU cache, queues a refresh on a miss or an expired entry, and then
 * answers. The background refresh and updateState both write entries through putState, whose
 * expiry is elapsedRealtime plus a validity in milliseconds.
 */
package com.ixtavio.mobad.service.state;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.thread.ThreadPoolTool;
import com.ixtavio.mobad.biz.proto.StateRequest;
import com.ixtavio.mobad.biz.proto.StateResponse;
import com.ixtavio.mobad.service.net.HttpHelper;
import com.ixtavio.mobad.service.net.HttpHelper.HttpResult;
import com.ixtavio.mobad.service.net.HttpHelper.ResponseDecoder;
import com.ixtavio.mobad.service.net.InfoProvider;

import java.io.IOException;

import okio.BufferedSource;

/**
 * 状态管理
 */
public class StateManager {

    StateRequest.Builder requestBuilder;

    Context context;

    /**
     * Holds at most 100 position ids. An evicted id is treated as unknown on its next check, so it
     * is allowed and refreshed.
     */
    private LruCache<String, CacheEntry> entryCache = new LruCache<>(100);

    private static class CacheEntry {
        private final boolean allowed;
        /**
         * Absolute deadline on the elapsedRealtime clock, so changing the wall clock does not move
         * it.
         */
        private final long expireTime;

        public CacheEntry(boolean allowed, long expireTime) {
            this.allowed = allowed;
            this.expireTime = expireTime;
        }

    }


    /**
     * Called only for allowed entries, which keep answering true while the refresh runs in the
     * background.
     */
    private void refreshIfStale(String posId, CacheEntry entry) {
        if (entry == null || isExpired(entry)) {
            requestRefresh(posId);
        }
    }

    private boolean isExpired(CacheEntry entry) {
        // Expiry is inclusive, so an entry stored with validity 0 is already expired.
        return entry == null || SystemClock.elapsedRealtime() >= entry.expireTime;
    }

    private void requestRefresh(final String posId) {
        // Before init the template is null, so nothing is sent and the cache stays as it is.
        if (this.requestBuilder == null) {
            return;
        }
        ThreadPoolTool.execute(new Runnable() {
            @Override
            public void run() {
                // Starts from the stored template, then adds device, market and position fields
                // for this call; the template itself is never changed here.
                StateRequest request = requestBuilder.build().newBuilder()
                .devInfo(InfoProvider.getDevInfo(context))
                .instantInfo(InfoProvider.getInstantInfo())
                .xgameInfo(InfoProvider.getXgameInfo())
                .marketInfo(InfoProvider.getMarketInfo(context))
                .posId(posId)
                .build();

                HttpResult<StateResponse> result = HttpHelper.post(
                    context,
                    "https://ads-service.example/show/frequency/req/check",
                    request.encode(),
                    new ResponseDecoder<StateResponse>() {
                        @Override
                        public StateResponse decode(BufferedSource source) throws IOException {
                            return StateResponse.ADAPTER.decode(source);
                        }
                    }
                );
                LogTool.debug("StateManager", "refresh:" + result.code + "," + result.data);
                // A non-200 status, a missing body or any other result code leaves the cache
                // untouched, so the next check sees the old entry (or none) and tries again.
                if (result.code == 200 && result.data != null) {
                    // 0：允许；1035：在有效期内禁止
                    if (result.data.code == 0) {
                        // validTime is taken as milliseconds: for example, 60000 keeps this answer
                        // for one minute.
                        putState(posId, true, result.data.validTime);
                    } else if (result.data.code == 1035) {
                        putState(posId, false, result.data.validTime);
                    }
                }
            }
        });
    }

    /**
     * Replaces any existing entry for the id. A negative validTimeMs stores an entry that is
     * already expired.
     */
    final void putState(String posId, boolean allowed, int validTimeMs) {
        LogTool.debug("StateManager", "update, " + posId + ", " + allowed + "," + validTimeMs);
        this.entryCache.put(posId, new CacheEntry(allowed, SystemClock.elapsedRealtime() + validTimeMs));
    }

    /**
     * Takes effect once. A null context or an empty appId returns without setting anything, and
     * after a context is stored every later call returns early.
     */
    public synchronized void init(Context context, String appId, String pkgName, int platform, int sdkVerCode) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }

        if (this.context != null) {
            return;
        }

        this.context = context;

        requestBuilder = new StateRequest.Builder()
                .appId(appId)
                .packageName(pkgName)
                .platform(platform)
                .sdkVerCode(sdkVerCode)
                .platformPkgName(context.getPackageName());
    }

    public void updateState(String posId, boolean allowed, int validTimeMs) {
        putState(posId, allowed, validTimeMs);
    }

    /**
     * Fails open: an unknown or expired id returns true and queues a refresh, and only an
     * unexpired deny returns false. An empty id always returns false.
     */
    public boolean checkAllowed(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        CacheEntry entry = entryCache.get(posId);
        if (entry == null) {
            requestRefresh(posId);
            return true;
        }

        if (entry.allowed) {
            refreshIfStale(posId, entry);
            return true;
        } else {
            // For example, a deny stored with validTime 30000 blocks for 30 s; after that the
            // first check allows the position and refreshes it.
            if (isExpired(entry)) {
                requestRefresh(posId);
                return true;
            } else {
                return false;
            }
        }
    }
}
