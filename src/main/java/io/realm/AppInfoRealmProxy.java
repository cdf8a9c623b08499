/*
 * Backs the AppInfo model with a row of the class_AppInfo table: accessors check the owning Realm,
 * then read or write the column whose index the column-info object holds. The static methods
 * handle schema and data movement: initTable creates the table along with its linked LocalAppInfo
 * and RemoteAppInfo tables, validateTable checks an existing file and returns resolved column
 * indices, and the JSON, copy and update methods bring data into the Realm or detach it. Link
 * fields delegate to the two linked proxy classes, and the copy and detach walks pass one cache
 * map through every level. Equality and hashing follow Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renrovik.changelogs.model.AppInfo;
import com.renrovik.changelogs.model.LocalAppInfo;
import com.renrovik.changelogs.model.RemoteAppInfo;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy$CacheData;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoRealmProxy extends AppInfo
    implements RealmObjectProxy {

    /**
     * Field names in the same order as initTable adds the columns, wrapped read-only so
     * getFieldNames can hand out the one shared list.
     */
    private static final List FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("packageName");
        fieldNames.add("localAppInfo");
        fieldNames.add("remoteAppInfo");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The constructor casts the generic ColumnInfo to this type, so passing column info built for
     * another class fails with ClassCastException at construction.
     */
    private final AppInfoRealmProxy$AppInfoColumnInfo columnInfo;

    /**
     * Only stores the column indices; realm and row must also be assigned before any accessor
     * runs, as copyOrUpdate and createOrUpdateUsingJsonObject do right after construction.
     */
    AppInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AppInfoRealmProxy$AppInfoColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getPackageName() {
        // Fails early through checkIfValid if the owning Realm can no longer be used, before the
        // row is touched.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.packageNameIndex);
    }

    @Override
    public void setPackageName(String value) {
        realm.checkIfValid();
        // packageName is the primary key and its column is created non-nullable, so null is
        // rejected here rather than being passed to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field packageName to null.");
        }
        row.setString(columnInfo.packageNameIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public com.renrovik.changelogs.model.LocalAppInfo getLocalAppInfo() {
        realm.checkIfValid();
        // An empty link reads back as null; otherwise the stored target row index is turned back
        // into a LocalAppInfo object through the Realm.
        if (row.isNullLink(columnInfo.localAppInfoIndex)) {
            return null;
        }
        return (com.renrovik.changelogs.model.LocalAppInfo) realm.get(com.renrovik.changelogs.model.LocalAppInfo.class, row.getLink(columnInfo.localAppInfoIndex));
    }

    @Override
    public void setLocalAppInfo(com.renrovik.changelogs.model.LocalAppInfo value) {
        realm.checkIfValid();
        // Null clears the link instead of storing a target row.
        if (value == null) {
            row.nullifyLink(columnInfo.localAppInfoIndex);
            return;
        }
        // Only the target's row index is stored, so the target must be a valid managed object of
        // this very Realm instance, compared by reference; a standalone object or one from another
        // Realm is rejected.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.localAppInfoIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public com.renrovik.changelogs.model.RemoteAppInfo getRemoteAppInfo() {
        realm.checkIfValid();
        // Same null-link handling as getLocalAppInfo, applied to the remoteAppInfo column and
        // target class.
        if (row.isNullLink(columnInfo.remoteAppInfoIndex)) {
            return null;
        }
        return (com.renrovik.changelogs.model.RemoteAppInfo) realm.get(com.renrovik.changelogs.model.RemoteAppInfo.class, row.getLink(columnInfo.remoteAppInfoIndex));
    }

    @Override
    public void setRemoteAppInfo(com.renrovik.changelogs.model.RemoteAppInfo value) {
        realm.checkIfValid();
        // Same rules as setLocalAppInfo: null clears the link, and only a valid object of this
        // Realm instance can be linked.
        if (value == null) {
            row.nullifyLink(columnInfo.remoteAppInfoIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.remoteAppInfoIndex, value.row.getIndex());
    }

    /**
     * Creates class_AppInfo only when it is absent and returns the existing table unchanged
     * otherwise, so calling it again is harmless.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AppInfo")) {
            Table table = transaction.getTable("class_AppInfo");
            table.addColumn(RealmFieldType.STRING, "packageName", false);
            // A link column needs its target table to exist, so a missing LocalAppInfo table is
            // initialised before the link is added.
            if (!transaction.hasTable("class_LocalAppInfo")) {
                LocalAppInfoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "localAppInfo", transaction.getTable("class_LocalAppInfo"));
            if (!transaction.hasTable("class_RemoteAppInfo")) {
                RemoteAppInfoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "remoteAppInfo", transaction.getTable("class_RemoteAppInfo"));
            // The search index and primary key are applied only after all three columns exist.
            table.addSearchIndex(table.getColumnIndex("packageName"));
            table.setPrimaryKey("packageName");
            return table;
        }
        return transaction.getTable("class_AppInfo");
    }

    /**
     * Compares an existing class_AppInfo table with this model and throws
     * RealmMigrationNeededException at the first mismatch: missing table, a column count other
     * than 3, a missing or mistyped field, a nullable packageName, packageName not being the
     * indexed primary key, or a link whose target schema differs. On success it returns the
     * resolved indices used to construct proxies.
     */
    public static AppInfoRealmProxy$AppInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AppInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The AppInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_AppInfo");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The count check above ensures exactly three columns, so indices 0 to 2 cover them all;
        // keying by name lets the checks below ignore column order.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Indices are resolved once here and reused by the nullability and link-target checks
        // below.
        final AppInfoRealmProxy$AppInfoColumnInfo columnInfo = new AppInfoRealmProxy$AppInfoColumnInfo(transaction.getPath(), table);
        if (!columnTypes.containsKey("packageName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'packageName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("packageName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'packageName' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.packageNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'packageName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'packageName' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must be exactly the packageName column, not merely some column.
        if (table.getPrimaryKey() != table.getColumnIndex("packageName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'packageName' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("packageName"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'packageName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("localAppInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'localAppInfo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("localAppInfo") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LocalAppInfo' for field 'localAppInfo'");
        }
        if (!transaction.hasTable("class_LocalAppInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LocalAppInfo' for field 'localAppInfo'");
        }
        Table table_1 = transaction.getTable("class_LocalAppInfo");
        // The link column's actual target table must have the same schema as class_LocalAppInfo.
        if (!table.getLinkTarget(columnInfo.localAppInfoIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'localAppInfo': '" + table.getLinkTarget(columnInfo.localAppInfoIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("remoteAppInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'remoteAppInfo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("remoteAppInfo") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RemoteAppInfo' for field 'remoteAppInfo'");
        }
        if (!transaction.hasTable("class_RemoteAppInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RemoteAppInfo' for field 'remoteAppInfo'");
        }
        Table table_2 = transaction.getTable("class_RemoteAppInfo");
        // Same link-target comparison as for localAppInfo, against class_RemoteAppInfo.
        if (!table.getLinkTarget(columnInfo.remoteAppInfoIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'remoteAppInfo': '" + table.getLinkTarget(columnInfo.remoteAppInfoIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_AppInfo";
    }

    /**
     * Callers get the shared list built in the static block, which rejects modification.
     */
    public static List getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, a non-null packageName is searched in the primary-key column and a matching
     * row is wrapped in a new proxy. Without update, or when no row matches, a new object is
     * created, with packageName as key when the JSON has that field. Fields are then written only
     * for keys present in the JSON, so absent keys leave an updated row as it was. Nested objects
     * are created or updated recursively with the same flag. Example: update true with a stored
     * package name reuses that row and overwrites only the links given.
     */
    public static com.renrovik.changelogs.model.AppInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.renrovik.changelogs.model.AppInfo obj = null;
        if (update) {
            Table table = realm.getTable(com.renrovik.changelogs.model.AppInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("packageName")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("packageName"));
                // -1 means no row holds this key.
                if (rowIndex != -1L) {
                    // Column info, realm and row must all be set before the setters below touch
                    // realm and row.
                    obj = new io.realm.AppInfoRealmProxy(realm.schema.getColumnInfo(AppInfo.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("packageName")) {
                if (json.isNull("packageName")) {
                    obj = (com.renrovik.changelogs.model.AppInfo) realm.createObject(com.renrovik.changelogs.model.AppInfo.class, null);
                } else {
                    obj = (com.renrovik.changelogs.model.AppInfo) realm.createObject(com.renrovik.changelogs.model.AppInfo.class, json.getString("packageName"));
                }
            } else {
                obj = (com.renrovik.changelogs.model.AppInfo) realm.createObject(com.renrovik.changelogs.model.AppInfo.class);
            }
        }
        // For a found row this rewrites the same key it was matched on.
        if (json.has("packageName")) {
            if (json.isNull("packageName")) {
                obj.setPackageName(null);
            } else {
                obj.setPackageName((String) json.getString("packageName"));
            }
        }
        if (json.has("localAppInfo")) {
            if (json.isNull("localAppInfo")) {
                obj.setLocalAppInfo(null);
            } else {
                // The nested JSON object goes through the LocalAppInfo proxy, which returns a
                // managed object in this Realm that the setter can link.
                com.renrovik.changelogs.model.LocalAppInfo localAppInfoObj = LocalAppInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("localAppInfo"), update);
                obj.setLocalAppInfo(localAppInfoObj);
            }
        }
        if (json.has("remoteAppInfo")) {
            if (json.isNull("remoteAppInfo")) {
                obj.setRemoteAppInfo(null);
            } else {
                com.renrovik.changelogs.model.RemoteAppInfo remoteAppInfoObj = RemoteAppInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("remoteAppInfo"), update);
                obj.setRemoteAppInfo(remoteAppInfoObj);
            }
        }
        return obj;
    }

    /**
     * Always creates a new object with no primary-key lookup, then reads a single JSON object name
     * by name. Values under unknown names are skipped so the reader stays aligned on the next
     * name. Nested objects are parsed by the linked proxies from the same reader, continuing from
     * its current position.
     */
    public static com.renrovik.changelogs.model.AppInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.renrovik.changelogs.model.AppInfo obj = (com.renrovik.changelogs.model.AppInfo) realm.createObject(com.renrovik.changelogs.model.AppInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("packageName")) {
                // A JSON null still has to be consumed with skipValue, or the reader would stay on
                // the null token and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPackageName(null);
                } else {
                    obj.setPackageName((String) reader.nextString());
                }
            } else if (name.equals("localAppInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLocalAppInfo(null);
                } else {
                    com.renrovik.changelogs.model.LocalAppInfo localAppInfoObj = LocalAppInfoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setLocalAppInfo(localAppInfoObj);
                }
            } else if (name.equals("remoteAppInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRemoteAppInfo(null);
                } else {
                    com.renrovik.changelogs.model.RemoteAppInfo remoteAppInfoObj = RemoteAppInfoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setRemoteAppInfo(remoteAppInfoObj);
                }
            } else {
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject, leaving the reader after it for any caller
        // reading further.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same path is returned unchanged. With update
     * set, packageName is looked up: a found row is wrapped, cached against the source, and has
     * its links overwritten by update, while a missing key falls back to copy. A null packageName
     * with update set is rejected. Example: update true for a key not in the table sets canUpdate
     * false, and copy creates a new row.
     */
    public static com.renrovik.changelogs.model.AppInfo copyOrUpdate(Realm realm, com.renrovik.changelogs.model.AppInfo object, boolean update, Map cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.renrovik.changelogs.model.AppInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.renrovik.changelogs.model.AppInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getPackageName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPackageName());
            if (rowIndex != -1L) {
                realmObject = new io.realm.AppInfoRealmProxy(realm.schema.getColumnInfo(AppInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recording the pair in the shared cache lets later lookups of the same source
                // object in this walk reuse this row instead of creating another.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's packageName and caches it before following links, so
     * an object already copied during this walk is taken from the cache rather than copied again.
     * Each link is either the cached result, a recursive copyOrUpdate with the same update flag,
     * or cleared when the source link is null.
     */
    public static com.renrovik.changelogs.model.AppInfo copy(Realm realm, com.renrovik.changelogs.model.AppInfo newObject, boolean update, Map cache) {
        com.renrovik.changelogs.model.AppInfo realmObject = (com.renrovik.changelogs.model.AppInfo) realm.createObject(com.renrovik.changelogs.model.AppInfo.class, newObject.getPackageName());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setPackageName(newObject.getPackageName());
        com.renrovik.changelogs.model.LocalAppInfo localAppInfoObj = newObject.getLocalAppInfo();
        if (localAppInfoObj != null) {
            // The cache maps source objects to their managed copies, so a hit can be linked
            // directly.
            com.renrovik.changelogs.model.LocalAppInfo cachelocalAppInfo = (LocalAppInfo) cache.get(localAppInfoObj);
            if (cachelocalAppInfo != null) {
                realmObject.setLocalAppInfo(cachelocalAppInfo);
            } else {
                realmObject.setLocalAppInfo(LocalAppInfoRealmProxy.copyOrUpdate(realm, localAppInfoObj, update, cache));
            }
        } else {
            realmObject.setLocalAppInfo(null);
        }
        com.renrovik.changelogs.model.RemoteAppInfo remoteAppInfoObj = newObject.getRemoteAppInfo();
        if (remoteAppInfoObj != null) {
            com.renrovik.changelogs.model.RemoteAppInfo cacheremoteAppInfo = (RemoteAppInfo) cache.get(remoteAppInfoObj);
            if (cacheremoteAppInfo != null) {
                realmObject.setRemoteAppInfo(cacheremoteAppInfo);
            } else {
                realmObject.setRemoteAppInfo(RemoteAppInfoRealmProxy.copyOrUpdate(realm, remoteAppInfoObj, update, cache));
            }
        } else {
            realmObject.setRemoteAppInfo(null);
        }
        return realmObject;
    }

    /**
     * Builds a standalone AppInfo outside any Realm from a managed one, following links down to
     * maxDepth; past that depth, or for null input, it returns null. The cache maps each managed
     * object to its copy and the shallowest depth it was filled at. Example: maxDepth 1 starting
     * at depth 0 copies both linked objects at depth 1, and their own links at depth 2 come back
     * null.
     */
    public static com.renrovik.changelogs.model.AppInfo createDetachedCopy(com.renrovik.changelogs.model.AppInfo realmObject, int currentDepth, int maxDepth, Map cache) {
        com.renrovik.changelogs.model.AppInfo standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy$CacheData cachedObject = (RealmObjectProxy$CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or refill it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (AppInfo)cachedObject.object;
            } else {
                standaloneObject = (AppInfo)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new AppInfo();
            // Registered before following links, so a later visit to the same object in this walk
            // finds the entry.
            cache.put(realmObject, new RealmObjectProxy$CacheData(currentDepth, standaloneObject));
        }
        // The primary key is always copied, even when every link has been cut off by the depth
        // limit.
        standaloneObject.setPackageName(realmObject.getPackageName());

        // Deep copy of localAppInfo
        standaloneObject.setLocalAppInfo(LocalAppInfoRealmProxy.createDetachedCopy(realmObject.getLocalAppInfo(), currentDepth + 1, maxDepth, cache));

        // Deep copy of remoteAppInfo
        standaloneObject.setRemoteAppInfo(RemoteAppInfoRealmProxy.createDetachedCopy(realmObject.getRemoteAppInfo(), currentDepth + 1, maxDepth, cache));

        return standaloneObject;
    }

    /**
     * Overwrites only the two links of an existing row with those of newObject; packageName is
     * left alone because the row was found by it. Each link takes the cached result if present,
     * otherwise copyOrUpdate with update forced true, and a null link on newObject clears the
     * stored one.
     */
    static com.renrovik.changelogs.model.AppInfo update(Realm realm, com.renrovik.changelogs.model.AppInfo realmObject, com.renrovik.changelogs.model.AppInfo newObject, Map cache) {
        com.renrovik.changelogs.model.LocalAppInfo localAppInfoObj = newObject.getLocalAppInfo();
        if (localAppInfoObj != null) {
            com.renrovik.changelogs.model.LocalAppInfo cachelocalAppInfo = (LocalAppInfo) cache.get(localAppInfoObj);
            if (cachelocalAppInfo != null) {
                realmObject.setLocalAppInfo(cachelocalAppInfo);
            } else {
                realmObject.setLocalAppInfo(LocalAppInfoRealmProxy.copyOrUpdate(realm, localAppInfoObj, true, cache));
            }
        } else {
            realmObject.setLocalAppInfo(null);
        }
        com.renrovik.changelogs.model.RemoteAppInfo remoteAppInfoObj = newObject.getRemoteAppInfo();
        if (remoteAppInfoObj != null) {
            com.renrovik.changelogs.model.RemoteAppInfo cacheremoteAppInfo = (RemoteAppInfo) cache.get(remoteAppInfoObj);
            if (cacheremoteAppInfo != null) {
                realmObject.setRemoteAppInfo(cacheremoteAppInfo);
            } else {
                realmObject.setRemoteAppInfo(RemoteAppInfoRealmProxy.copyOrUpdate(realm, remoteAppInfoObj, true, cache));
            }
        } else {
            realmObject.setRemoteAppInfo(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed marker instead of reading a row that can no longer be
        // used.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AppInfo = [");
        stringBuilder.append("{packageName:");
        stringBuilder.append(getPackageName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localAppInfo:");
        // Linked objects are shown only by their type name or null, so printing never recurses
        // into them.
        stringBuilder.append(getLocalAppInfo() != null ? "LocalAppInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remoteAppInfo:");
        stringBuilder.append(getRemoteAppInfo() != null ? "RemoteAppInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes where the object is stored, namely Realm path, table name and row index, rather
        // than field values, matching what equals compares.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index by XOR of its high and low halves; for index 5 the high half
        // is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two distinct proxies are equal when they point at the same row index of the same-named
        // table in Realms with the same path.
        if (this == o) return true;
        // The exact class check means only another AppInfoRealmProxy can be equal; a standalone
        // AppInfo never is.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.AppInfoRealmProxy aAppInfo = (io.realm.AppInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAppInfo.realm.getPath();
        // Paths are compared by value with null-safe handling, so two Realm instances opened on
        // the same file count as the same.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAppInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aAppInfo.row.getIndex()) return false;

        return true;
    }

}
