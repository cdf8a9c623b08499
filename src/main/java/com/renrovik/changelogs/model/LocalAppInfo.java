/*
 * Holds what an installed package reports about itself, filled by AppInfoBuilder.fromPackageInfo:
 * title, version code and name, last update time and apk size. Each field has a plain getter and
 * setter, so Realm can persist it.
 */
package com.renrovik.changelogs.model;

import io.realm.RealmObject;

/**
 * What the phone knows of an installed package. Stored by Realm, keyed by packageName.
 */
public class LocalAppInfo extends RealmObject {
    public static final String PACKAGE_NAME = "packageName";

    private String packageName;
    /**
     * fromPackageInfo never sets appId, so it stays null there.
     */
    private String appId;
    private String title;
    private int versionCode;
    private String versionName;
    /**
     * Milliseconds since the epoch, from PackageInfo.lastUpdateTime.
     */
    private long lastUpdated;
    /**
     * In bytes, as File.length() gives it.
     */
    private long installSize;

    /**
     * Realm needs this public no-argument constructor.
     */
    public LocalAppInfo() {
    }

    /**
     * Sets only the key; the other fields start at null or 0 until a setter runs.
     */
    public LocalAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public long getInstallSize() {
        return installSize;
    }

    public void setInstallSize(long installSize) {
        this.installSize = installSize;
    }
}
