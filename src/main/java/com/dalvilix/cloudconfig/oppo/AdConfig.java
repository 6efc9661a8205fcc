/*
 * Immutable show rules, built once per manager by setUp from the game's openId and daily cap. The
 * banner and reward video checks read the cap and the openId test before a show.
 */
package com.dalvilix.cloudconfig.oppo;

/**
 * The show rules of one ad: the game's daily show cap, whether the game gave an openId, and the
 * share of the shows that pass the checks and go ahead.
 */
final class AdConfig {

    private final String openId;
    private final int limit;

    AdConfig(String openId, int limit) {
        this.openId = openId;
        this.limit = limit;
    }

    /** The most shows a day; -1 for no cap. */
    int getLimit() {
        return limit;
    }

    /** No openId was given: the ad may load but is never shown. */
    boolean isOpenIdInvalid() {
        // A blank openId counts as missing too: "  " trims to empty and is invalid, just like
        // null.
        return openId == null || openId.trim().isEmpty();
    }

    /** Every show that passes the checks goes ahead. */
    float getProbability() {
        return 1f;
    }
}
