/*
 * Parses one ad entry from the service's JSON into its id, title, reward scene and materials. It
 * also holds a clicked flag that only toString reads.
 */
package com.ixtavio.mobad.model.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One own ad as the ad service sends it: its title, reward scene and materials.
 */
public class AdItemData {

    private final String adId;
    private final String title;
    private final int rewardScene;
    private final List<MaterialData> materials = new ArrayList<>();
    /**
     * volatile, so a click marked on one thread shows in toString on another.
     */
    private volatile boolean clicked;

    public AdItemData(JSONObject json) {
        adId = json.optString("adId");
        title = json.optString("title");
        rewardScene = json.optInt("rewardScene");
        JSONArray array = json.optJSONArray("materials");
        // A missing materials array leaves the list empty; each element becomes a MaterialData.
        for (int i = 0; array != null && i < array.length(); i++) {
            materials.add(new MaterialData(array.optJSONObject(i)));
        }
    }

    public String getTitle() {
        return title;
    }

    public int getRewardScene() {
        return rewardScene;
    }

    /**
     * Returns the live list, so a caller that changes it changes this ad.
     */
    public List<MaterialData> getMaterialDataList() {
        return materials;
    }

    public void markClicked() {
        clicked = true;
    }

    @Override
    public String toString() {
        return "AdItemData{adId=" + adId + ",title=" + title + ",clicked=" + clicked + "}";
    }
}
