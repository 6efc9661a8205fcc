/*
 * Mutable holder of one release record, filled through setters that check nothing. appName,
 * versionCode, state, forceUpdate, content and updateUrl have getters. The other fields appear
 * only in toString.
 */
package com.dalvilix.wd.bean;

/** One release as the update server describes it. */
public class UpdateBean {

    private long id;
    private long appId;
    private String appName;
    private String channelName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private int state;
    private boolean forceUpdate;
    private String content;
    private String updateDate;
    /**
     * Returned exactly as set; nothing checks that it is present or well formed.
     */
    private String updateUrl;

    public void setId(long id) {
        this.id = id;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    @Override
    public String toString() {
        // Lists every field, including those without getters; a null string is printed as "null"
        // by the concatenation.
        return "UpdateBean{" +
                "id=" + id +
                ", " + "appId=" + appId +
                ", " + "appName=" + appName +
                ", " + "channelName=" + channelName +
                ", " + "packageName=" + packageName +
                ", " + "versionName=" + versionName +
                ", " + "versionCode=" + versionCode +
                ", " + "state=" + state +
                ", " + "forceUpdate=" + forceUpdate +
                ", " + "content=" + content +
                ", " + "updateDate=" + updateDate +
                ", " + "updateUrl=" + updateUrl + "}";
    }
}
