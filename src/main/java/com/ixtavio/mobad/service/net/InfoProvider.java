/*
 * Builds the device, instant, game and market sub-messages of a StateRequest from Build constants
 * and the package manager. The instant and game infos are built with no field set.
 */
package com.ixtavio.mobad.service.net;

import android.content.Context;
import android.os.Build;

import com.ixtavio.mobad.biz.proto.StateRequest;

/**
 * The device and environment info messages that requests to the ad service carry.
 */
public final class InfoProvider {

    private InfoProvider() {
    }

    public static StateRequest.DevInfo getDevInfo(Context context) {
        return new StateRequest.DevInfo.Builder()
                .brand(Build.BRAND)
                .model(Build.MODEL)
                .osVersion(Build.VERSION.RELEASE)
                .apiLevel(Build.VERSION.SDK_INT)
                .build();
    }

    public static StateRequest.InstantInfo getInstantInfo() {
        return new StateRequest.InstantInfo.Builder().build();
    }

    public static StateRequest.XgameInfo getXgameInfo() {
        return new StateRequest.XgameInfo.Builder().build();
    }

    public static StateRequest.MarketInfo getMarketInfo(Context context) {
        String installer = null;
        // An unknown package throws IllegalArgumentException, and an app with no recorded
        // installer gives null. Both end as "".
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            // not installed through a package manager
        }
        return new StateRequest.MarketInfo.Builder().installer(installer == null ? "" : installer).build();
    }
}
