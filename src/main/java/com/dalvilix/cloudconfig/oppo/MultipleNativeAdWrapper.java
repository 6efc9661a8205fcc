/*
 * Gives the wrapper one shape for every native interstitial ad, so it can check, show, reload,
 * query and release each one alike.
 */
package com.dalvilix.cloudconfig.oppo;

/**
 * One ad of the many-to-one native interstitial (WdSDKWrapper keeps one per param and ad id).
 */
public interface MultipleNativeAdWrapper {

    boolean isReady();

    boolean show();

    void reload();

    boolean isShowing();

    void destroy();
}
