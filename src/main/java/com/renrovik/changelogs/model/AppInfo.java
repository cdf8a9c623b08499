/*
 * Holds one package's row: the package name as key, a link to its LocalAppInfo and a link to its
 * RemoteAppInfo. AppInfo(String) leaves both links null. It also carries the deleteMe flag that
 * ObservableData reads to drop the entry.
 */
package com.renrovik.changelogs.model;

import io.realm.RealmObject;

/**
 * One app as the list shows it: what is installed (the local part) and what the market offers (the
 * remote part). Stored by Realm, keyed by packageName.
 */
public class AppInfo extends RealmObject {
    /**
     * Holds the packageName field's name as a string, so it must change together with that field.
     */
    public static final String PACKAGE_NAME = "packageName";

    private String packageName;
    private LocalAppInfo localAppInfo;
    private RemoteAppInfo remoteAppInfo;
    /** Marks an app that left the phone, so the list drops it. Never stored. */
    private boolean deleteMe;

    /**
     * Realm needs a public no-argument constructor to build the objects it reads back.
     */
    public AppInfo() {
    }

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    public AppInfo(String packageName, LocalAppInfo localAppInfo, RemoteAppInfo remoteAppInfo) {
        this.packageName = packageName;
        this.localAppInfo = localAppInfo;
        this.remoteAppInfo = remoteAppInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public LocalAppInfo getLocalAppInfo() {
        return localAppInfo;
    }

    public void setLocalAppInfo(LocalAppInfo localAppInfo) {
        this.localAppInfo = localAppInfo;
    }

    public RemoteAppInfo getRemoteAppInfo() {
        return remoteAppInfo;
    }

    public void setRemoteAppInfo(RemoteAppInfo remoteAppInfo) {
        this.remoteAppInfo = remoteAppInfo;
    }

    /**
     * Named getDeleteMe, so Kotlin code reads it as the property deleteMe.
     */
    public boolean getDeleteMe() {
        return deleteMe;
    }

    public void setDeleteMe(boolean deleteMe) {
        this.deleteMe = deleteMe;
    }
}
