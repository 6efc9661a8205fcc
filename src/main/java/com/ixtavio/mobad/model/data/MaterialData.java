/*
 * Parses one material entry into final fields: strings, an int interaction type and three lists of
 * tracker URLs. The opt getters turn every missing key into "", 0 or an empty list, so a sparse
 * entry still builds. The getters hand these values out unchanged; the class itself acts on none
 * of them.
 */
package com.ixtavio.mobad.model.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One material of an own ad, as the ad service sends it: what a click opens and the trackers of
 * its download and install.
 */
public class MaterialData {

    private final String adId;
    private final String pkgName;
    private final String targetUrl;
    private final String webUrl;
    private final String actionParam;
    private final String actionExtra;
    private final int interactionType;
    private final List<String> downloadStartTrackers;
    private final List<String> downloadCompleteTrackers;
    private final List<String> installCompleteTrackers;

    public MaterialData(JSONObject json) {
        // optString gives "" for a missing key, so an absent link or package reads as empty rather
        // than null.
        adId = json.optString("adId");
        pkgName = json.optString("pkgName");
        targetUrl = json.optString("targetUrl");
        webUrl = json.optString("webUrl");
        actionParam = json.optString("actionParam");
        actionExtra = json.optString("actionExtra");
        // A missing interactionType reads as 0, which falls under the getter's "else open the
        // target" case.
        interactionType = json.optInt("interactionType");
        downloadStartTrackers = strings(json.optJSONArray("downloadStartTrackers"));
        downloadCompleteTrackers = strings(json.optJSONArray("downloadCompleteTrackers"));
        installCompleteTrackers = strings(json.optJSONArray("installCompleteTrackers"));
    }

    /**
     * Turns a JSON array into strings. A null array gives an empty list, and non-string elements
     * are converted, e.g. [1,"a"] gives ["1","a"].
     */
    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String getAdId() {
        return adId;
    }

    /** The app the ad offers. */
    public String getPkgName() {
        return pkgName;
    }

    /** The download URL (interaction 1), the instant-app link (2) or the landing page. */
    public String getTargetUrl() {
        return targetUrl;
    }

    /** The web page opened when nothing else can be. */
    public String getWebUrl() {
        return webUrl;
    }

    /** A deep link. */
    public String getActionParam() {
        return actionParam;
    }

    /** The package that handles the deep link, or empty for any. */
    public String getActionExtra() {
        return actionExtra;
    }

    /** 1 download, 2 instant open, else open the target. */
    public int getInteractionType() {
        return interactionType;
    }

    /**
     * The tracker lists are returned as they are, so changes by a caller reach this material.
     */
    public List<String> getDownloadStartTrackers() {
        return downloadStartTrackers;
    }

    public List<String> getDownloadCompleteTrackers() {
        return downloadCompleteTrackers;
    }

    public List<String> getInstallCompleteTrackers() {
        return installCompleteTrackers;
    }

    @Override
    public String toString() {
        return "MaterialData{adId=" + adId + ",pkgName=" + pkgName + ",interactionType=" + interactionType + "}";
    }
}
