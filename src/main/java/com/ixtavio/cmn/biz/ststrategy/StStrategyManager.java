/*
 * A lazily created singleton around the private preferences file ixtavio_st_strategy; it returns
 * stored strings by key.
 */
package com.ixtavio.cmn.biz.ststrategy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The strategy values the SDK keeps in its preferences, as stored (encrypted values stay so).
 */
public final class StStrategyManager {

    /**
     * The field is volatile so that double-checked locking publishes a fully built instance to
     * other threads.
     */
    private static volatile StStrategyManager instance;

    private final SharedPreferences prefs;

    private StStrategyManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ixtavio_st_strategy", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static StStrategyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StStrategyManager.class) {
                if (instance == null) {
                    instance = new StStrategyManager(context);
                }
            }
        }
        return instance;
    }

    public String getCryptValueByKey(String key, String defVal) {
        return prefs.getString(key, defVal);
    }
}
