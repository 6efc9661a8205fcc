/*
 * A holder that cannot be instantiated, for the InteractType enum used in monitoring reports.
 */
package com.ixtavio.cmn.biz.monitor;

/**
 * Names used in monitoring reports.
 */
public final class MonitorEvent {

    private MonitorEvent() {
    }

    /** What a click on an ad opened. */
    public enum InteractType {
        APP_SHOP, WEB_URL, APP_HOME, DEEP_LINK, QA, OTHER
    }
}
