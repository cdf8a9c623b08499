/*
 * Looks up the column index of each of the three AppInfo fields in a table by name. It keeps each
 * index as a final field for direct use, and also in a name-to-index map handed to the base class.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

final class AppInfoRealmProxy$AppInfoColumnInfo extends ColumnInfo {

    public final long packageNameIndex;
    public final long localAppInfoIndex;
    public final long remoteAppInfoIndex;

    AppInfoRealmProxy$AppInfoColumnInfo(String path, Table table) {
        // Capacity 3 matches the three fields registered below.
        final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
        this.packageNameIndex = getValidColumnIndex(path, table, "AppInfo", "packageName");
        indicesMap.put("packageName", this.packageNameIndex);
        this.localAppInfoIndex = getValidColumnIndex(path, table, "AppInfo", "localAppInfo");
        indicesMap.put("localAppInfo", this.localAppInfoIndex);
        this.remoteAppInfoIndex = getValidColumnIndex(path, table, "AppInfo", "remoteAppInfo");
        indicesMap.put("remoteAppInfo", this.remoteAppInfoIndex);

        setIndicesMap(indicesMap);
    }
}
