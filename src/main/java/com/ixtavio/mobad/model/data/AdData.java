/*
 * Parses the ad service's JSON answer with the opt getters, so missing keys become defaults
 * instead of exceptions, and wraps each element of ads in an AdItemData.
 */
package com.ixtavio.mobad.model.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad service's answer to an ad request: code 0 with the ads, or an error code and message;
 * the position's reward amount comes with either.
 */
public class AdData {

    private final int code;
    private final String msg;
    private final int rewardAmount;
    private final List<AdItemData> ads = new ArrayList<>();

    public AdData(JSONObject json) {
        // A missing code reads as -1, so an answer without one never looks like the success code
        // 0.
        code = json.optInt("code", -1);
        msg = json.optString("msg");
        rewardAmount = json.optInt("rewardAmount");
        JSONArray array = json.optJSONArray("ads");
        // A missing ads array leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            ads.add(new AdItemData(array.optJSONObject(i)));
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AdItemData> getAds() {
        return ads;
    }
}
