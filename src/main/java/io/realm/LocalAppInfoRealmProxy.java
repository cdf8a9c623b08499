/*
 * Binds LocalAppInfo to its Realm table. initTable creates the schema; validateTable checks a
 * stored one and builds the column-index object. The overridden accessors then read and write the
 * row through those indices. The static factories turn a JSONObject, a JSON stream or a plain
 * LocalAppInfo into managed objects, and createDetachedCopy turns a managed one back into a plain
 * object. Every accessor calls realm.checkIfValid first, so an invalid Realm is reported before
 * the row is touched.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.renrovik.changelogs.model.LocalAppInfo;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy$CacheData;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy that stores a LocalAppInfo in a row of the Realm table "class_LocalAppInfo" instead of in
 * fields. Each accessor goes through the inherited realm and row, using the column indices in
 * columnInfo; both must be assigned before any getter or setter runs.
 */
public class LocalAppInfoRealmProxy extends LocalAppInfo implements RealmObjectProxy {

    /**
     * Final and set only by the constructor; the cast there makes a ColumnInfo of another class
     * fail with ClassCastException at construction.
     */
    private final LocalAppInfoRealmProxy$LocalAppInfoColumnInfo columnInfo;

    /**
     * The ColumnInfo must be the one validateTable built for LocalAppInfo. realm and row are set
     * by the caller right after construction.
     */
    LocalAppInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LocalAppInfoRealmProxy$LocalAppInfoColumnInfo) columnInfo;
    }

    @Override
    public String getPackageName() {
        realm.checkIfValid();
        // Reads the row's current value on every call; the proxy keeps no copy of it.
        return row.getString(columnInfo.packageNameIndex);
    }

    /**
     * packageName is the primary key and its column is created non-nullable, so null is rejected
     * before the row is written.
     */
    @Override
    public void setPackageName(String value) {
        // checkIfValid runs before the null test, so an invalid Realm is reported ahead of a null
        // value.
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field packageName to null.");
        }
        row.setString(columnInfo.packageNameIndex, value);
    }

    @Override
    public String getAppId() {
        realm.checkIfValid();
        // Same pattern as every getter: validity check, then a read at the index resolved by
        // validateTable.
        return row.getString(columnInfo.appIdIndex);
    }

    @Override
    public void setAppId(String value) {
        realm.checkIfValid();
        if (value == null) {
            // appId's column is nullable, so null is written as a null cell instead of being
            // rejected as it is for packageName.
            row.setNull(columnInfo.appIdIndex);
            return;
        }
        row.setString(columnInfo.appIdIndex, value);
    }

    @Override
    public String getTitle() {
        realm.checkIfValid();
        return row.getString(columnInfo.titleIndex);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        // Same null handling as appId; initTable creates title's column as nullable too.
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
            return;
        }
        row.setString(columnInfo.titleIndex, value);
    }

    @Override
    public int getVersionCode() {
        realm.checkIfValid();
        // The column holds 64 bits, and the cast keeps the low 32, so a stored 4294967297 reads as
        // 1.
        return (int) row.getLong(columnInfo.versionCodeIndex);
    }

    @Override
    public void setVersionCode(int value) {
        realm.checkIfValid();
        // The int widens to long with its sign kept, so -1 is stored as -1.
        row.setLong(columnInfo.versionCodeIndex, value);
    }

    @Override
    public String getVersionName() {
        realm.checkIfValid();
        return row.getString(columnInfo.versionNameIndex);
    }

    @Override
    public void setVersionName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.versionNameIndex);
            return;
        }
        row.setString(columnInfo.versionNameIndex, value);
    }

    @Override
    public long getLastUpdated() {
        realm.checkIfValid();
        // long maps straight onto the INTEGER column, with no narrowing as there is for
        // versionCode.
        return row.getLong(columnInfo.lastUpdatedIndex);
    }

    @Override
    public void setLastUpdated(long value) {
        realm.checkIfValid();
        // The column is non-nullable, so 0 is stored as 0 and never as a null cell.
        row.setLong(columnInfo.lastUpdatedIndex, value);
    }

    @Override
    public long getInstallSize() {
        realm.checkIfValid();
        return row.getLong(columnInfo.installSizeIndex);
    }

    @Override
    public void setInstallSize(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.installSizeIndex, value);
    }

    /**
     * Creates the table and its seven columns only when it does not exist yet; an existing table is
     * returned unchecked. String columns are nullable except the packageName key, integer columns
     * are not.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LocalAppInfo")) {
            Table table = transaction.getTable("class_LocalAppInfo");
            // Columns are added in field order, so in a new table packageName is column 0 and
            // installSize is column 6.
            table.addColumn(RealmFieldType.STRING, "packageName", false);
            table.addColumn(RealmFieldType.STRING, "appId", true);
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.INTEGER, "versionCode", false);
            table.addColumn(RealmFieldType.STRING, "versionName", true);
            table.addColumn(RealmFieldType.INTEGER, "lastUpdated", false);
            table.addColumn(RealmFieldType.INTEGER, "installSize", false);
            // The search index is added before setPrimaryKey; validateTable later requires both on
            // packageName.
            table.addSearchIndex(table.getColumnIndex("packageName"));
            table.setPrimaryKey("packageName");
            return table;
        }
        return transaction.getTable("class_LocalAppInfo");
    }

    /**
     * Checks the stored table against this class and throws RealmMigrationNeededException at the
     * first mismatch: table present, exactly 7 columns, each field's presence, type and
     * nullability, then the packageName primary key and search index.
     */
    public static LocalAppInfoRealmProxy$LocalAppInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LocalAppInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LocalAppInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LocalAppInfo");
        // Extra columns fail too: a table with 8 columns that holds all seven names still throws
        // here.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Positions run from 0 to 6 because the count was just checked; names map to types, so
        // each field is then tested by name, whatever its position.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Built before the per-field checks; the nullability tests below read their column indices
        // from it.
        final LocalAppInfoRealmProxy$LocalAppInfoColumnInfo columnInfo = new LocalAppInfoRealmProxy$LocalAppInfoColumnInfo(transaction.getPath(), table);
        // Each field is checked for presence, then type, then nullability; the first failure ends
        // the method, so fields after it are not examined.
        if (!columnTypes.containsKey("packageName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'packageName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("packageName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'packageName' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.packageNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'packageName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'packageName' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, which is compared with packageName's index; a
        // table keyed on another column fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("packageName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'packageName' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("packageName"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'packageName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("appId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'appId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("appId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'appId' in existing Realm file.");
        }
        // String fields other than the key must be nullable here, matching the nullable columns
        // initTable creates.
        if (!table.isColumnNullable(columnInfo.appIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'appId' is required. Either set @Required to field 'appId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Integer fields must be non-nullable, matching the primitive int and long accessors.
        if (!columnTypes.containsKey("versionCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'versionCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("versionCode") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'versionCode' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.versionCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'versionCode' does support null values in the existing Realm file. Use corresponding boxed type for field 'versionCode' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("versionName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'versionName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("versionName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'versionName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.versionNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'versionName' is required. Either set @Required to field 'versionName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastUpdated")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastUpdated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastUpdated") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'lastUpdated' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastUpdatedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastUpdated' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastUpdated' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("installSize")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'installSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("installSize") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'installSize' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.installSizeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'installSize' does support null values in the existing Realm file. Use corresponding boxed type for field 'installSize' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // This is the object the proxy constructor casts and takes its indices from.
        return columnInfo;
    }

    /**
     * Returns the class name with the class_ prefix that initTable and validateTable look up.
     */
    public static String getTableName() {
        return "class_LocalAppInfo";
    }

    /**
     * With update set, a row whose packageName matches the JSON value is reused; otherwise a new
     * row is created. Only keys present in the JSON are written, and a JSON null for an int or long
     * field throws IllegalArgumentException.
     */
    public static LocalAppInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LocalAppInfo obj = null;
        if (update) {
            // pkColumnIndex comes from the stored table, which initTable keyed on packageName.
            Table table = realm.getTable(LocalAppInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is also true for an absent key, so the lookup runs only for a present value.
            if (!json.isNull("packageName")) {
                // Looks the row up by the JSON value; getString also turns a numeric packageName
                // into its string form.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("packageName"));
                // findFirstString returns -1 when no row holds the value; obj then stays null and
                // a new row is created below.
                if (rowIndex != -1L) {
                    // The row already exists, so a proxy is built by hand instead of through
                    // createObject; realm and row are set right after it, as the constructor
                    // requires.
                    obj = new LocalAppInfoRealmProxy(realm.schema.getColumnInfo(LocalAppInfo.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, when packageName is null or absent, or when no row
        // matched.
        if (obj == null) {
            // The key value is passed to createObject so that the new row is created under its
            // primary key.
            if (json.has("packageName")) {
                if (json.isNull("packageName")) {
                    obj = realm.createObject(LocalAppInfo.class, null);
                } else {
                    obj = realm.createObject(LocalAppInfo.class, json.getString("packageName"));
                }
            } else {
                // No packageName key at all: the object is created without a primary key value.
                obj = realm.createObject(LocalAppInfo.class);
            }
        }
        // Applied again even to a row just created or found under the same key, which writes the
        // identical value.
        if (json.has("packageName")) {
            if (json.isNull("packageName")) {
                obj.setPackageName(null);
            } else {
                obj.setPackageName(json.getString("packageName"));
            }
        }
        // For example, {"packageName":"a.b","title":null} on an existing row sets title to null,
        // while appId, the versions and the sizes keep their stored values.
        if (json.has("appId")) {
            if (json.isNull("appId")) {
                obj.setAppId(null);
            } else {
                obj.setAppId(json.getString("appId"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle(null);
            } else {
                obj.setTitle(json.getString("title"));
            }
        }
        // getInt also accepts a numeric string and truncates fractions, so 12.7 becomes 12.
        if (json.has("versionCode")) {
            if (json.isNull("versionCode")) {
                // A throw here leaves the fields set by the steps above already written to the
                // row.
                throw new IllegalArgumentException("Trying to set non-nullable field versionCode to null.");
            } else {
                obj.setVersionCode(json.getInt("versionCode"));
            }
        }
        if (json.has("versionName")) {
            if (json.isNull("versionName")) {
                obj.setVersionName(null);
            } else {
                obj.setVersionName(json.getString("versionName"));
            }
        }
        if (json.has("lastUpdated")) {
            if (json.isNull("lastUpdated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field lastUpdated to null.");
            } else {
                // getLong truncates a fractional number, so 1.9 becomes 1.
                obj.setLastUpdated(json.getLong("lastUpdated"));
            }
        }
        if (json.has("installSize")) {
            if (json.isNull("installSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field installSize to null.");
            } else {
                obj.setInstallSize(json.getLong("installSize"));
            }
        }
        return obj;
    }

    /**
     * Creates a new object first, then applies the fields in the order the stream gives them. There
     * is no lookup by packageName, so this never updates an existing row. Unknown names are
     * skipped.
     */
    public static LocalAppInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created without a key before any field is read; if the stream holds
        // packageName, it is set later through the setter.
        LocalAppInfo obj = realm.createObject(LocalAppInfo.class);
        reader.beginObject();
        // Names may come in any order and may repeat; a repeated name is applied again, so the
        // last value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("packageName")) {
                // peek lets a JSON null be consumed with skipValue before the setter runs; for
                // packageName, the setter then throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPackageName(null);
                } else {
                    obj.setPackageName(reader.nextString());
                }
            } else if (name.equals("appId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAppId(null);
                } else {
                    obj.setAppId(reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle(null);
                } else {
                    obj.setTitle(reader.nextString());
                }
            } else if (name.equals("versionCode")) {
                // skipValue consumes the null before the throw; the row keeps any fields already
                // applied from earlier names.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field versionCode to null.");
                } else {
                    // nextInt accepts a number or numeric string only when it fits an int exactly,
                    // so 3.5 throws NumberFormatException.
                    obj.setVersionCode(reader.nextInt());
                }
            } else if (name.equals("versionName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVersionName(null);
                } else {
                    obj.setVersionName(reader.nextString());
                }
            } else if (name.equals("lastUpdated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field lastUpdated to null.");
                } else {
                    obj.setLastUpdated(reader.nextLong());
                }
            } else if (name.equals("installSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field installSize to null.");
                } else {
                    obj.setInstallSize(reader.nextLong());
                }
            } else {
                // The whole value of an unknown name is skipped, nested objects and arrays
                // included, so the reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, which leaves the reader just after this object for
        // a caller reading an array.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument unchanged when it already belongs to a Realm with the same path. With
     * update set, an existing row with the same packageName is updated in place; otherwise a new
     * row is created. A null primary key is rejected only on the update path.
     */
    public static LocalAppInfo copyOrUpdate(Realm realm, LocalAppInfo object, boolean update, Map cache) {
        // An unmanaged object has no realm, and a managed one from another Realm file fails the
        // path test; both go on to be merged or copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LocalAppInfo realmObject = null;
        // canUpdate starts out equal to update and drops to false when no row holds the key, which
        // turns the call into an insert.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LocalAppInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Checked only when update is set; the copy path passes a null key on to createObject.
            if (object.getPackageName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // The same lookup as the JSON path: -1 means no row holds this packageName.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPackageName());
            if (rowIndex != -1L) {
                realmObject = new LocalAppInfoRealmProxy(realm.schema.getColumnInfo(LocalAppInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Records the pair from source to managed proxy in the caller's cache before the
                // fields are merged.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // update is passed on unchanged even when canUpdate went false; copy does not read it.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a managed object keyed by packageName, then copies every field. The source is put into
     * cache before the fields are copied.
     */
    public static LocalAppInfo copy(Realm realm, LocalAppInfo newObject, boolean update, Map cache) {
        // createObject receives the key so that the row is created under it; setPackageName below
        // writes the same value again.
        LocalAppInfo realmObject = realm.createObject(LocalAppInfo.class, newObject.getPackageName());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setPackageName(newObject.getPackageName());
        realmObject.setAppId(newObject.getAppId());
        realmObject.setTitle(newObject.getTitle());
        // Fields are read through the source's getters, so a managed source from another Realm is
        // read from its own row.
        realmObject.setVersionCode(newObject.getVersionCode());
        realmObject.setVersionName(newObject.getVersionName());
        realmObject.setLastUpdated(newObject.getLastUpdated());
        realmObject.setInstallSize(newObject.getInstallSize());
        // The returned object is the new managed one, not the argument.
        return realmObject;
    }

    /**
     * Copies a managed object into a plain LocalAppInfo, or returns null for a null input or when
     * currentDepth exceeds maxDepth. cache maps each managed object to CacheData holding the copy
     * and the smallest depth it was reached at.
     */
    public static LocalAppInfo createDetachedCopy(LocalAppInfo realmObject, int currentDepth, int maxDepth, Map cache) {
        // With maxDepth 0, the call at currentDepth 0 copies, and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        LocalAppInfo unmanagedObject;
        // The cache is keyed by the managed object, so the same object met twice in one detach
        // gives a single plain copy.
        RealmObjectProxy$CacheData cachedObject = (RealmObjectProxy$CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse the copy, or refill it when it is reached now at a shallower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (LocalAppInfo) cachedObject.object;
            } else {
                unmanagedObject = (LocalAppInfo) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // Created through the no-argument constructor, so LocalAppInfo must keep one.
            unmanagedObject = new LocalAppInfo();
            cache.put(realmObject, new RealmObjectProxy$CacheData(currentDepth, unmanagedObject));
        }
        // Each getter on the managed source reads its row, so the Realm must still be valid for
        // the whole copy.
        unmanagedObject.setPackageName(realmObject.getPackageName());
        unmanagedObject.setAppId(realmObject.getAppId());
        unmanagedObject.setTitle(realmObject.getTitle());
        unmanagedObject.setVersionCode(realmObject.getVersionCode());
        unmanagedObject.setVersionName(realmObject.getVersionName());
        unmanagedObject.setLastUpdated(realmObject.getLastUpdated());
        unmanagedObject.setInstallSize(realmObject.getInstallSize());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed object with the values of newObject, except
     * packageName, the key that located the row.
     */
    static LocalAppInfo update(Realm realm, LocalAppInfo realmObject, LocalAppInfo newObject, Map cache) {
        // packageName is left alone: the row was found by that value, so it already matches
        // newObject's.
        realmObject.setAppId(newObject.getAppId());
        realmObject.setTitle(newObject.getTitle());
        realmObject.setVersionCode(newObject.getVersionCode());
        realmObject.setVersionName(newObject.getVersionName());
        realmObject.setLastUpdated(newObject.getLastUpdated());
        realmObject.setInstallSize(newObject.getInstallSize());
        // Returns the same managed object it was given, now holding newObject's values.
        return realmObject;
    }

}
