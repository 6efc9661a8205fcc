/*
 * Static helpers shared by the ad managers: the date prefix of the per-day show count keys, a
 * random roll against a probability, a map of init times by day and slot, and destroying a map of
 * wrappers. The Random and the map are process-wide, so every manager shares them.
 */
package com.dalvilix.cloudconfig.oppo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the ad managers share: the day key of the show counts, the show roll, the init times of the
 * one-to-many ads, and releasing the many-to-one wrappers.
 */
public final class AdUtil {

    private static final Random RANDOM = new Random();
    private static final Map<String, Integer> INIT_TIMES = new ConcurrentHashMap<>();

    private AdUtil() {
    }

    /** Today as yyyyMMdd: the show counts are kept per day under keys that start with it. */
    public static String getKeyPrefix() {
        // A new formatter is made on each call, as SimpleDateFormat instances are not thread-safe.
        // The default time zone is used, so the prefix changes at local midnight and the previous
        // day's counts are no longer read.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** True with the given probability: never at 0, always at 1. */
    public static boolean hitProbability(float probability) {
        // nextFloat falls in [0, 1), so at 0.25 about a quarter of rolls pass. At 1f every roll
        // passes, which is the value AdConfig.getProbability returns.
        return RANDOM.nextFloat() < probability;
    }

    /** Records the init time of a one-to-many ad's day and slot. */
    public static void updateInitTime(String date, int index, int initTime) {
        // The key joins date and slot with '_', so slot 3 is stored under the day's prefix plus
        // "_3". A repeat for the same day and slot replaces the earlier value.
        INIT_TIMES.put(date + "_" + index, initTime);
    }

    /** Destroys every wrapper of the map and empties it. */
    public static void release(Map<String, MultipleNativeAdWrapper> wrappers) {
        if (wrappers == null) {
            return;
        }
        // Null entries are skipped. The map is emptied afterwards, so no destroyed wrapper is
        // handed out from it again.
        for (MultipleNativeAdWrapper wrapper : wrappers.values()) {
            if (wrapper != null) {
                wrapper.destroy();
            }
        }
        wrappers.clear();
    }
}
