/*
 * A fluent builder whose setters only store values. build passes them unchanged to the
 * BannerManager constructor, which parses the position and adds the container to the window there
 * and then. build therefore needs a non-null activity, because that constructor reads the
 * activity's window.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;

/**
 * Builds the plain banner manager that WdSDKWrapper.getBannerWrapper hands to AdManager.
 */
public class BannerAdBuilder {

    /**
     * position: the game's slot, reported with every event; limit: the daily show cap (-1 for
     * none). Fields left unset reach the manager as null or 0.
     */
    public static class BannerBuilder {
        private Activity activity;
        private String adUnitId;
        private String openId;
        private int position;
        private int limit;

        public BannerBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public BannerBuilder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public BannerBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * When unset, the limit is 0, and BannerManager's count check then refuses every show: 0
         * shown already reaches a cap of 0. Pass -1 for no cap.
         */
        public BannerBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public BannerBuilder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public BaseBannerManager build() {
            return new BannerManager(activity, adUnitId, openId, position, limit);
        }
    }
}
