/*
 * Holds the market's view of one package, copied from Market.App by AppInfoBuilder.fromMarketApi.
 * It also has two timestamps that this builder leaves at 0. Each field is a plain getter and
 * setter pair, so Realm can persist it, and packageName is the key it shares with AppInfo and
 * LocalAppInfo.
 */
package com.renrovik.changelogs.model;

import io.realm.RealmObject;

/**
 * What the market tells of a package: its newest version, changes, rating and creator. Stored by
 * Realm, keyed by packageName.
 */
public class RemoteAppInfo extends RealmObject {
    /**
     * Holds the packageName field's name as a string, so it must be changed together with that
     * field.
     */
    public static final String PACKAGE_NAME = "packageName";

    private String title;
    private String appId;
    private String creator;
    /**
     * A String, not a number: it is stored just as the market gives it.
     */
    private String rating;
    private long ratingsCount;
    private String creatorId;
    private String versionName;
    /**
     * An int like LocalAppInfo.versionCode, so the installed version and the market version can be
     * compared directly.
     */
    private int versionCode;
    private String description;
    private long downloadsCount;
    private String recentChanges;
    private String category;
    /**
     * Filled from Market.App.installSize; LocalAppInfo has its own installSize for the apk on the
     * device, so the two may differ.
     */
    private long installSize;
    /**
     * fromMarketApi never sets this field or lastCheckedForUpdate, so a freshly built entry has 0
     * in both.
     */
    private long lastUpdated;
    private long lastCheckedForUpdate;
    private String packageName;

    /**
     * Realm needs a public no-argument constructor.
     */
    public RemoteAppInfo() {
    }

    /**
     * Sets only the key; strings start null and numbers 0 until a setter runs.
     */
    public RemoteAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public long getRatingsCount() {
        return ratingsCount;
    }

    public void setRatingsCount(long ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDownloadsCount() {
        return downloadsCount;
    }

    public void setDownloadsCount(long downloadsCount) {
        this.downloadsCount = downloadsCount;
    }

    public String getRecentChanges() {
        return recentChanges;
    }

    public void setRecentChanges(String recentChanges) {
        this.recentChanges = recentChanges;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getInstallSize() {
        return installSize;
    }

    public void setInstallSize(long installSize) {
        this.installSize = installSize;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public long getLastCheckedForUpdate() {
        return lastCheckedForUpdate;
    }

    public void setLastCheckedForUpdate(long lastCheckedForUpdate) {
        this.lastCheckedForUpdate = lastCheckedForUpdate;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
