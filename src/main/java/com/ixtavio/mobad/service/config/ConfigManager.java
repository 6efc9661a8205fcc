/*
 * Process-wide holder of the media id, read and written from any thread.
 */
package com.ixtavio.mobad.service.config;

/**
 * Settings the SDK was started with that its pages may ask for.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * volatile, so a set on one thread is seen by reads on others.
     */
    private volatile String mid = "";

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The media (app) id ads are loaded for, "" before any. */
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        // null becomes "", so getMid never returns null.
        this.mid = mid == null ? "" : mid;
    }
}
