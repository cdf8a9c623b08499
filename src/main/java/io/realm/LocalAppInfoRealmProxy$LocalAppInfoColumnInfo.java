/*
 * Resolves the column index of each LocalAppInfo field once, so row accessors can use stored
 * longs. For each of the seven names in turn, the constructor asks getValidColumnIndex for the
 * index, keeps it in a final field and records the pair in a map. That map goes to setIndicesMap.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * Column indices of "class_LocalAppInfo", one per field, looked up by name once from the given
 * table. The proxy accessors read these final fields instead of looking up names.
 */
final class LocalAppInfoRealmProxy$LocalAppInfoColumnInfo extends ColumnInfo {

    /**
     * Indices are positions in the table as stored and are found by name, so they follow the
     * table's column order, not the declaration order of these fields.
     */
    public final long packageNameIndex;
    public final long appIdIndex;
    public final long titleIndex;
    public final long versionCodeIndex;
    public final long versionNameIndex;
    public final long lastUpdatedIndex;
    public final long installSizeIndex;

    LocalAppInfoRealmProxy$LocalAppInfoColumnInfo(String path, Table table) {
        // Sized for the seven fields. The name-to-index map is handed to setIndicesMap.
        final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
        this.packageNameIndex = getValidColumnIndex(path, table, "LocalAppInfo", "packageName");
        indicesMap.put("packageName", this.packageNameIndex);
        this.appIdIndex = getValidColumnIndex(path, table, "LocalAppInfo", "appId");
        indicesMap.put("appId", this.appIdIndex);
        this.titleIndex = getValidColumnIndex(path, table, "LocalAppInfo", "title");
        indicesMap.put("title", this.titleIndex);
        this.versionCodeIndex = getValidColumnIndex(path, table, "LocalAppInfo", "versionCode");
        indicesMap.put("versionCode", this.versionCodeIndex);
        this.versionNameIndex = getValidColumnIndex(path, table, "LocalAppInfo", "versionName");
        indicesMap.put("versionName", this.versionNameIndex);
        this.lastUpdatedIndex = getValidColumnIndex(path, table, "LocalAppInfo", "lastUpdated");
        indicesMap.put("lastUpdated", this.lastUpdatedIndex);
        this.installSizeIndex = getValidColumnIndex(path, table, "LocalAppInfo", "installSize");
        indicesMap.put("installSize", this.installSizeIndex);

        // Hands the base ColumnInfo the name-to-index pairs, after all seven lookups have run.
        setIndicesMap(indicesMap);
    }
}
