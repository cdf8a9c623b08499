/*
 * Resolves, once per table, the column position of each of the 16 RemoteAppInfo fields and keeps
 * them as final long fields, so the proxy's accessors can reach a row's cells by position instead
 * of by name. The constructor asks the inherited getValidColumnIndex for every field in schema
 * order. It stores each result both in its own field and in a name-to-position map, and it hands
 * the finished map to setIndicesMap as its last step.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * The proxy only reads these fields, so one built instance can serve any number of rows of the
 * same table.
 */
final class RemoteAppInfoRealmProxy$RemoteAppInfoColumnInfo extends ColumnInfo {

    /**
     * Each field holds one persisted field's column position. It is fixed when the constructor
     * runs and is not re-read if the table's columns change later.
     */
    public final long titleIndex;
    public final long appIdIndex;
    public final long creatorIndex;
    public final long ratingIndex;
    public final long ratingsCountIndex;
    public final long creatorIdIndex;
    public final long versionNameIndex;
    public final long versionCodeIndex;
    public final long descriptionIndex;
    public final long downloadsCountIndex;
    public final long recentChangesIndex;
    public final long categoryIndex;
    public final long installSizeIndex;
    public final long lastUpdatedIndex;
    public final long lastCheckedForUpdateIndex;
    public final long packageNameIndex;

    RemoteAppInfoRealmProxy$RemoteAppInfoColumnInfo(String path, Table table) {
        // Collects the same name-to-position pairs as the fields so that lookups by field name are
        // possible. It is filled with all 16 entries before it is handed over.
        Map<String, Long> indicesMap = new HashMap<String, Long>(16);
        this.titleIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "title");
        indicesMap.put("title", this.titleIndex);
        this.appIdIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "appId");
        indicesMap.put("appId", this.appIdIndex);
        this.creatorIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "creator");
        indicesMap.put("creator", this.creatorIndex);
        this.ratingIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "rating");
        indicesMap.put("rating", this.ratingIndex);
        this.ratingsCountIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "ratingsCount");
        indicesMap.put("ratingsCount", this.ratingsCountIndex);
        this.creatorIdIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "creatorId");
        indicesMap.put("creatorId", this.creatorIdIndex);
        this.versionNameIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "versionName");
        indicesMap.put("versionName", this.versionNameIndex);
        this.versionCodeIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "versionCode");
        indicesMap.put("versionCode", this.versionCodeIndex);
        this.descriptionIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "description");
        indicesMap.put("description", this.descriptionIndex);
        this.downloadsCountIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "downloadsCount");
        indicesMap.put("downloadsCount", this.downloadsCountIndex);
        this.recentChangesIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "recentChanges");
        indicesMap.put("recentChanges", this.recentChangesIndex);
        this.categoryIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "category");
        indicesMap.put("category", this.categoryIndex);
        this.installSizeIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "installSize");
        indicesMap.put("installSize", this.installSizeIndex);
        this.lastUpdatedIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "lastUpdated");
        indicesMap.put("lastUpdated", this.lastUpdatedIndex);
        this.lastCheckedForUpdateIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "lastCheckedForUpdate");
        indicesMap.put("lastCheckedForUpdate", this.lastCheckedForUpdateIndex);
        this.packageNameIndex = getValidColumnIndex(path, table, "RemoteAppInfo", "packageName");
        indicesMap.put("packageName", this.packageNameIndex);

        // This call comes after every put, so the map it registers is already complete.
        setIndicesMap(indicesMap);
    }
}
