/*
 * Binds the RemoteAppInfo model to a Realm table. A proxy subclass overrides every getter and
 * setter so that they read and write its managed row by the column positions in the column-info
 * object. Static helpers create the table, check an existing one, import objects from JSON, and
 * copy objects into and out of the database. The sixteen fields keep one order across initTable,
 * the column-info constructor, FIELD_NAMES and the copy methods, and packageName is the primary
 * key. Every accessor needs realm and row assigned first.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

/**
 * A managed instance stands for one table row. Every accessor reads or writes that row, so a value
 * set on a proxy goes to the database rather than into the object.
 */
public class RemoteAppInfoRealmProxy extends RemoteAppInfo implements RealmObjectProxy {

    /**
     * Supplies the column position for every accessor. It is cast from the generic ColumnInfo in
     * the constructor, so column info built for another class fails there with ClassCastException
     * rather than at first access.
     */
    private final RemoteAppInfoRealmProxy$RemoteAppInfoColumnInfo columnInfo;

    /**
     * Leaves realm and row unset. Callers must assign both before any accessor runs, because each
     * accessor dereferences realm first; createOrUpdateUsingJsonObject and copyOrUpdate do this
     * right after construction.
     */
    RemoteAppInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RemoteAppInfoRealmProxy$RemoteAppInfoColumnInfo)columnInfo;
    }

    @Override
    public String getTitle() {
        // Every accessor starts with checkIfValid, so the Realm's state is checked before the row
        // is touched.
        realm.checkIfValid();
        return row.getString(columnInfo.titleIndex);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        // A null goes to the column through setNull and never reaches setString. The same branch
        // repeats in all nine nullable String setters: title, appId, creator, rating, creatorId,
        // versionName, description, recentChanges and category.
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
            return;
        }
        row.setString(columnInfo.titleIndex, value);
    }

    @Override
    public String getAppId() {
        realm.checkIfValid();
        return row.getString(columnInfo.appIdIndex);
    }

    @Override
    public void setAppId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.appIdIndex);
            return;
        }
        row.setString(columnInfo.appIdIndex, value);
    }

    @Override
    public String getCreator() {
        realm.checkIfValid();
        return row.getString(columnInfo.creatorIndex);
    }

    @Override
    public void setCreator(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.creatorIndex);
            return;
        }
        row.setString(columnInfo.creatorIndex, value);
    }

    @Override
    public String getRating() {
        realm.checkIfValid();
        return row.getString(columnInfo.ratingIndex);
    }

    @Override
    public void setRating(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.ratingIndex);
            return;
        }
        row.setString(columnInfo.ratingIndex, value);
    }

    @Override
    public long getRatingsCount() {
        realm.checkIfValid();
        return row.getLong(columnInfo.ratingsCountIndex);
    }

    @Override
    public void setRatingsCount(long value) {
        realm.checkIfValid();
        // Any long is stored as given, including zero and negative values; no range check is made.
        row.setLong(columnInfo.ratingsCountIndex, value);
    }

    @Override
    public String getCreatorId() {
        realm.checkIfValid();
        return row.getString(columnInfo.creatorIdIndex);
    }

    @Override
    public void setCreatorId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.creatorIdIndex);
            return;
        }
        row.setString(columnInfo.creatorIdIndex, value);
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
    public int getVersionCode() {
        realm.checkIfValid();
        // The column holds a long while the field is an int, so the value is narrowed on read. A
        // stored value within int range comes back unchanged, but 4294967297 (2^32 + 1) would read
        // back as 1 because only the low 32 bits are kept.
        return (int) row.getLong(columnInfo.versionCodeIndex);
    }

    @Override
    public void setVersionCode(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, so any int written here reads back equal through
        // getVersionCode.
        row.setLong(columnInfo.versionCodeIndex, value);
    }

    @Override
    public String getDescription() {
        realm.checkIfValid();
        return row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void setDescription(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descriptionIndex);
            return;
        }
        row.setString(columnInfo.descriptionIndex, value);
    }

    @Override
    public long getDownloadsCount() {
        realm.checkIfValid();
        return row.getLong(columnInfo.downloadsCountIndex);
    }

    @Override
    public void setDownloadsCount(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.downloadsCountIndex, value);
    }

    @Override
    public String getRecentChanges() {
        realm.checkIfValid();
        return row.getString(columnInfo.recentChangesIndex);
    }

    @Override
    public void setRecentChanges(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.recentChangesIndex);
            return;
        }
        row.setString(columnInfo.recentChangesIndex, value);
    }

    @Override
    public String getCategory() {
        realm.checkIfValid();
        return row.getString(columnInfo.categoryIndex);
    }

    @Override
    public void setCategory(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.categoryIndex);
            return;
        }
        row.setString(columnInfo.categoryIndex, value);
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

    @Override
    public long getLastUpdated() {
        realm.checkIfValid();
        return row.getLong(columnInfo.lastUpdatedIndex);
    }

    @Override
    public void setLastUpdated(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.lastUpdatedIndex, value);
    }

    @Override
    public long getLastCheckedForUpdate() {
        realm.checkIfValid();
        return row.getLong(columnInfo.lastCheckedForUpdateIndex);
    }

    @Override
    public void setLastCheckedForUpdate(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.lastCheckedForUpdateIndex, value);
    }

    @Override
    public String getPackageName() {
        realm.checkIfValid();
        return row.getString(columnInfo.packageNameIndex);
    }

    @Override
    public void setPackageName(String value) {
        realm.checkIfValid();
        // packageName is the non-nullable primary key column, so a null is rejected with
        // IllegalArgumentException before it reaches the row. Unlike the other String setters,
        // there is no setNull path.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field packageName to null.");
        }
        row.setString(columnInfo.packageNameIndex, value);
    }

    /**
     * Creates the class_RemoteAppInfo table with all 16 columns when it is absent. Otherwise it
     * returns the existing table without inspecting it; validateTable is what checks an existing
     * table's shape.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_RemoteAppInfo")) {
            table = transaction.getTable("class_RemoteAppInfo");
            // The third argument sets nullability. Every String column except packageName is
            // nullable and every INTEGER column is not, which matches the null handling in the
            // setters and in both JSON importers.
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.STRING, "appId", true);
            table.addColumn(RealmFieldType.STRING, "creator", true);
            table.addColumn(RealmFieldType.STRING, "rating", true);
            table.addColumn(RealmFieldType.INTEGER, "ratingsCount", false);
            table.addColumn(RealmFieldType.STRING, "creatorId", true);
            table.addColumn(RealmFieldType.STRING, "versionName", true);
            table.addColumn(RealmFieldType.INTEGER, "versionCode", false);
            table.addColumn(RealmFieldType.STRING, "description", true);
            table.addColumn(RealmFieldType.INTEGER, "downloadsCount", false);
            table.addColumn(RealmFieldType.STRING, "recentChanges", true);
            table.addColumn(RealmFieldType.STRING, "category", true);
            table.addColumn(RealmFieldType.INTEGER, "installSize", false);
            table.addColumn(RealmFieldType.INTEGER, "lastUpdated", false);
            table.addColumn(RealmFieldType.INTEGER, "lastCheckedForUpdate", false);
            table.addColumn(RealmFieldType.STRING, "packageName", false);
            // packageName gets a search index and becomes the primary key. The import and copy
            // paths rely on this to find a row by package name with findFirstString.
            table.addSearchIndex(table.getColumnIndex("packageName"));
            table.setPrimaryKey("packageName");
        } else {
            table = transaction.getTable("class_RemoteAppInfo");
        }
        return table;
    }

    /**
     * Checks an existing table against the model and returns the resolved column positions. Each
     * mismatch throws RealmMigrationNeededException carrying the Realm path, and the first failing
     * check wins. Fields are checked in FIELD_NAMES order for presence, type and nullability, and
     * then packageName's primary key and index are checked.
     */
    public static RemoteAppInfoRealmProxy$RemoteAppInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RemoteAppInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RemoteAppInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RemoteAppInfo");
        // The exact count is checked before anything else. A table with 17 columns is rejected
        // here with "expected 16 but was 17" before any per-field check runs.
        if (table.getColumnCount() != 16) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 16 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reads the names and types at positions 0 to 15; the bound matches the count just
        // checked. Keying the map by name lets each field be found whatever its position.
        for (long i = 0; i < 16; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests need each field's column
        // position from it.
        RemoteAppInfoRealmProxy$RemoteAppInfoColumnInfo columnInfo = new RemoteAppInfoRealmProxy$RemoteAppInfoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The type is compared only after presence is confirmed, so a missing field is reported as
        // missing rather than as having the wrong type.
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        // String fields must be nullable to match the model, so a non-nullable column fails here.
        // The numeric fields below apply the opposite rule.
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("appId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'appId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("appId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'appId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.appIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'appId' is required. Either set @Required to field 'appId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("creator")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'creator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("creator") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'creator' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.creatorIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'creator' is required. Either set @Required to field 'creator' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("rating")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rating' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rating") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'rating' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ratingIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rating' is required. Either set @Required to field 'rating' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("ratingsCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ratingsCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ratingsCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'ratingsCount' in existing Realm file.");
        }
        // A primitive long or int field cannot hold null, so a nullable INTEGER column is
        // rejected.
        if (table.isColumnNullable(columnInfo.ratingsCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'ratingsCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'ratingsCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("creatorId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'creatorId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("creatorId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'creatorId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.creatorIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'creatorId' is required. Either set @Required to field 'creatorId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        if (!columnTypes.containsKey("versionCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'versionCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("versionCode") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'versionCode' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.versionCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'versionCode' does support null values in the existing Realm file. Use corresponding boxed type for field 'versionCode' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("downloadsCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'downloadsCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("downloadsCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'downloadsCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.downloadsCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'downloadsCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'downloadsCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("recentChanges")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'recentChanges' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("recentChanges") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'recentChanges' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.recentChangesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'recentChanges' is required. Either set @Required to field 'recentChanges' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("category")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'category' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("category") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'category' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.categoryIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'category' is required. Either set @Required to field 'category' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        if (!columnTypes.containsKey("lastUpdated")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastUpdated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastUpdated") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'lastUpdated' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastUpdatedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastUpdated' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastUpdated' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("lastCheckedForUpdate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastCheckedForUpdate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastCheckedForUpdate") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'lastCheckedForUpdate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lastCheckedForUpdateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastCheckedForUpdate' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastCheckedForUpdate' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("packageName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'packageName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("packageName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'packageName' in existing Realm file.");
        }
        // packageName must be non-nullable even though it is a String, because it is the primary
        // key.
        if (table.isColumnNullable(columnInfo.packageNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'packageName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'packageName' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key position with packageName's position, so a key on
        // another column, or no key at all, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("packageName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'packageName' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index is checked last, so a table that passes every earlier check but lacks
        // the index still fails here.
        if (!table.hasSearchIndex(table.getColumnIndex("packageName"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'packageName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        return columnInfo;
    }

    /**
     * Returns the same name that initTable and validateTable use; the three must stay in step.
     */
    public static String getTableName() {
        return "class_RemoteAppInfo";
    }

    /**
     * Lists the field names in the same order as the table columns. The list is wrapped read-only,
     * so callers of getFieldNames cannot change the shared list.
     */
    private final static List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("title");
        fieldNames.add("appId");
        fieldNames.add("creator");
        fieldNames.add("rating");
        fieldNames.add("ratingsCount");
        fieldNames.add("creatorId");
        fieldNames.add("versionName");
        fieldNames.add("versionCode");
        fieldNames.add("description");
        fieldNames.add("downloadsCount");
        fieldNames.add("recentChanges");
        fieldNames.add("category");
        fieldNames.add("installSize");
        fieldNames.add("lastUpdated");
        fieldNames.add("lastCheckedForUpdate");
        fieldNames.add("packageName");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Imports one JSON object as a managed RemoteAppInfo, reusing an existing row when update is
     * true and the packageName key matches. Only keys present in the JSON are written, so absent
     * keys leave a reused row's values as they were. A JSON null on a numeric key throws
     * IllegalArgumentException, possibly after earlier fields have already been written.
     */
    public static RemoteAppInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RemoteAppInfo obj = null;
        if (update) {
            Table table = realm.getTable(RemoteAppInfo.class);
            // The key column's position comes from the table itself; initTable sets it to
            // packageName.
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is also true for an absent key, so an object without packageName
            // skips the lookup and rowIndex stays -1.
            if (!json.isNull("packageName")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("packageName"));
            }
            // findFirstString yields -1 when no row has this packageName. Only a hit wraps the
            // existing row in a fresh proxy, and realm and row are set at once so the setters
            // below can run.
            if (rowIndex != -1L) {
                obj = new RemoteAppInfoRealmProxy(realm.schema.getColumnInfo(RemoteAppInfo.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // Reached when update is false or no row matched. A present packageName becomes the new
        // row's primary key, a JSON null passes null to createObject, and with no key at all
        // createObject is called without one.
        if (obj == null) {
            if (json.has("packageName")) {
                if (json.isNull("packageName")) {
                    obj = realm.createObject(RemoteAppInfo.class, null);
                } else {
                    obj = realm.createObject(RemoteAppInfo.class, json.getString("packageName"));
                }
            } else {
                obj = realm.createObject(RemoteAppInfo.class);
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle(null);
            } else {
                obj.setTitle(json.getString("title"));
            }
        }
        if (json.has("appId")) {
            if (json.isNull("appId")) {
                obj.setAppId(null);
            } else {
                obj.setAppId(json.getString("appId"));
            }
        }
        if (json.has("creator")) {
            if (json.isNull("creator")) {
                obj.setCreator(null);
            } else {
                obj.setCreator(json.getString("creator"));
            }
        }
        if (json.has("rating")) {
            if (json.isNull("rating")) {
                obj.setRating(null);
            } else {
                obj.setRating(json.getString("rating"));
            }
        }
        // For non-nullable numeric fields, a JSON null throws, while an absent key leaves the
        // column untouched. getLong throws JSONException if it cannot produce a long from the
        // value.
        if (json.has("ratingsCount")) {
            if (json.isNull("ratingsCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field ratingsCount to null.");
            } else {
                obj.setRatingsCount(json.getLong("ratingsCount"));
            }
        }
        if (json.has("creatorId")) {
            if (json.isNull("creatorId")) {
                obj.setCreatorId(null);
            } else {
                obj.setCreatorId(json.getString("creatorId"));
            }
        }
        if (json.has("versionName")) {
            if (json.isNull("versionName")) {
                obj.setVersionName(null);
            } else {
                obj.setVersionName(json.getString("versionName"));
            }
        }
        if (json.has("versionCode")) {
            if (json.isNull("versionCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field versionCode to null.");
            } else {
                // getInt reads the value as an int, and setVersionCode then widens it into the
                // long column.
                obj.setVersionCode(json.getInt("versionCode"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.setDescription(null);
            } else {
                obj.setDescription(json.getString("description"));
            }
        }
        if (json.has("downloadsCount")) {
            if (json.isNull("downloadsCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field downloadsCount to null.");
            } else {
                obj.setDownloadsCount(json.getLong("downloadsCount"));
            }
        }
        if (json.has("recentChanges")) {
            if (json.isNull("recentChanges")) {
                obj.setRecentChanges(null);
            } else {
                obj.setRecentChanges(json.getString("recentChanges"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                obj.setCategory(null);
            } else {
                obj.setCategory(json.getString("category"));
            }
        }
        if (json.has("installSize")) {
            if (json.isNull("installSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field installSize to null.");
            } else {
                obj.setInstallSize(json.getLong("installSize"));
            }
        }
        if (json.has("lastUpdated")) {
            if (json.isNull("lastUpdated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field lastUpdated to null.");
            } else {
                obj.setLastUpdated(json.getLong("lastUpdated"));
            }
        }
        if (json.has("lastCheckedForUpdate")) {
            if (json.isNull("lastCheckedForUpdate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field lastCheckedForUpdate to null.");
            } else {
                obj.setLastCheckedForUpdate(json.getLong("lastCheckedForUpdate"));
            }
        }
        // packageName is written last. On a reused row, this re-stores the value the row was just
        // found by. A JSON null here reaches setPackageName, which throws
        // IllegalArgumentException.
        if (json.has("packageName")) {
            if (json.isNull("packageName")) {
                obj.setPackageName(null);
            } else {
                obj.setPackageName(json.getString("packageName"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new managed RemoteAppInfo. The row is created before reading
     * begins, and then each name is matched and its value written in the order it appears. The
     * reader must sit at the start of an object, and the method consumes it through its closing
     * brace.
     */
    public static RemoteAppInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RemoteAppInfo obj = realm.createObject(RemoteAppInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // A null token is consumed with skipValue so the reader does not stay on it when
                // the next name is read. For String fields, the column is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle(null);
                } else {
                    obj.setTitle(reader.nextString());
                }
            } else if (name.equals("appId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAppId(null);
                } else {
                    obj.setAppId(reader.nextString());
                }
            } else if (name.equals("creator")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCreator(null);
                } else {
                    obj.setCreator(reader.nextString());
                }
            } else if (name.equals("rating")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRating(null);
                } else {
                    obj.setRating(reader.nextString());
                }
            } else if (name.equals("ratingsCount")) {
                // The null is consumed first and then IllegalArgumentException is thrown. The
                // created row keeps whatever fields were read before this one.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field ratingsCount to null.");
                } else {
                    obj.setRatingsCount(reader.nextLong());
                }
            } else if (name.equals("creatorId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCreatorId(null);
                } else {
                    obj.setCreatorId(reader.nextString());
                }
            } else if (name.equals("versionName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVersionName(null);
                } else {
                    obj.setVersionName(reader.nextString());
                }
            } else if (name.equals("versionCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field versionCode to null.");
                } else {
                    obj.setVersionCode(reader.nextInt());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescription(null);
                } else {
                    obj.setDescription(reader.nextString());
                }
            } else if (name.equals("downloadsCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field downloadsCount to null.");
                } else {
                    obj.setDownloadsCount(reader.nextLong());
                }
            } else if (name.equals("recentChanges")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRecentChanges(null);
                } else {
                    obj.setRecentChanges(reader.nextString());
                }
            } else if (name.equals("category")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCategory(null);
                } else {
                    obj.setCategory(reader.nextString());
                }
            } else if (name.equals("installSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field installSize to null.");
                } else {
                    obj.setInstallSize(reader.nextLong());
                }
            } else if (name.equals("lastUpdated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field lastUpdated to null.");
                } else {
                    obj.setLastUpdated(reader.nextLong());
                }
            } else if (name.equals("lastCheckedForUpdate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field lastCheckedForUpdate to null.");
                } else {
                    obj.setLastCheckedForUpdate(reader.nextLong());
                }
            } else if (name.equals("packageName")) {
                // A null here reaches setPackageName, which rejects it with
                // IllegalArgumentException after the token has been consumed.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPackageName(null);
                } else {
                    obj.setPackageName(reader.nextString());
                }
            } else {
                // Names not in the model are skipped together with their values, so extra keys in
                // the input are ignored.
                reader.skipValue();
            }
        }
        // Called once hasNext turns false; it consumes the closing brace and leaves the reader
        // just past this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed object for an unmanaged or foreign one. An object already attached to a
     * Realm with the same path is returned unchanged. With update true, packageName is looked up:
     * a hit wraps that row and overwrites it through update, and a miss falls back to copy, which
     * inserts a new row.
     */
    public static RemoteAppInfo copyOrUpdate(Realm realm, RemoteAppInfo object, boolean update, Map cache) {
        // Matching is by path, so an object from another Realm instance on the same file also
        // counts as already managed and is returned as is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        RemoteAppInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RemoteAppInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Update mode needs a key to search by, so a null packageName throws before any lookup
            // happens.
            if (object.getPackageName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPackageName());
            if (rowIndex != -1L) {
                realmObject = new RemoteAppInfoRealmProxy(realm.schema.getColumnInfo(RemoteAppInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The pair is cached, keyed by the source object, before update runs, so the
                // caller's map already links the source to the managed row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the object is inserted as new through copy, and the
                // update flag is passed on unchanged.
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
     * Creates the row with its primary key first and then writes all 16 fields from the source,
     * ending with packageName again. The cache entry is added before the fields are copied, so the
     * link from source to managed object exists as soon as the row does.
     */
    public static RemoteAppInfo copy(Realm realm, RemoteAppInfo newObject, boolean update, Map cache) {
        RemoteAppInfo realmObject = realm.createObject(RemoteAppInfo.class, newObject.getPackageName());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setTitle(newObject.getTitle());
        realmObject.setAppId(newObject.getAppId());
        realmObject.setCreator(newObject.getCreator());
        realmObject.setRating(newObject.getRating());
        realmObject.setRatingsCount(newObject.getRatingsCount());
        realmObject.setCreatorId(newObject.getCreatorId());
        realmObject.setVersionName(newObject.getVersionName());
        realmObject.setVersionCode(newObject.getVersionCode());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setDownloadsCount(newObject.getDownloadsCount());
        realmObject.setRecentChanges(newObject.getRecentChanges());
        realmObject.setCategory(newObject.getCategory());
        realmObject.setInstallSize(newObject.getInstallSize());
        realmObject.setLastUpdated(newObject.getLastUpdated());
        realmObject.setLastCheckedForUpdate(newObject.getLastCheckedForUpdate());
        realmObject.setPackageName(newObject.getPackageName());
        return realmObject;
    }

    /**
     * Builds an unmanaged RemoteAppInfo holding a snapshot of the managed row's values, using the
     * cache so one row maps to one detached object. For a null input, or when currentDepth exceeds
     * maxDepth, it returns null.
     */
    public static RemoteAppInfo createDetachedCopy(RemoteAppInfo realmObject, int currentDepth, int maxDepth, Map cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RemoteAppInfo unmanagedObject;
        // The cache maps each managed object to CacheData, which holds its detached copy and the
        // smallest depth at which that copy was filled.
        RealmObjectProxy$CacheData cachedObject = (RealmObjectProxy$CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy cached at the same or a shallower depth is reused as is. If the current call
            // is shallower, the copy is refilled and its minDepth lowered. For example, a copy
            // cached at depth 2 and reached at depth 1 is refilled and records 1, while reaching
            // it at depth 3 returns it untouched.
            if (currentDepth >= cachedObject.minDepth) {
                return (RemoteAppInfo)cachedObject.object;
            } else {
                unmanagedObject = (RemoteAppInfo)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The new detached object is cached before its fields are filled, so a repeat request
            // for the same row finds it.
            unmanagedObject = new RemoteAppInfo();
            cache.put(realmObject, new RealmObjectProxy$CacheData(currentDepth, unmanagedObject));
        }
        unmanagedObject.setTitle(realmObject.getTitle());
        unmanagedObject.setAppId(realmObject.getAppId());
        unmanagedObject.setCreator(realmObject.getCreator());
        unmanagedObject.setRating(realmObject.getRating());
        unmanagedObject.setRatingsCount(realmObject.getRatingsCount());
        unmanagedObject.setCreatorId(realmObject.getCreatorId());
        unmanagedObject.setVersionName(realmObject.getVersionName());
        unmanagedObject.setVersionCode(realmObject.getVersionCode());
        unmanagedObject.setDescription(realmObject.getDescription());
        unmanagedObject.setDownloadsCount(realmObject.getDownloadsCount());
        unmanagedObject.setRecentChanges(realmObject.getRecentChanges());
        unmanagedObject.setCategory(realmObject.getCategory());
        unmanagedObject.setInstallSize(realmObject.getInstallSize());
        unmanagedObject.setLastUpdated(realmObject.getLastUpdated());
        unmanagedObject.setLastCheckedForUpdate(realmObject.getLastCheckedForUpdate());
        unmanagedObject.setPackageName(realmObject.getPackageName());
        return unmanagedObject;
    }

    /**
     * Overwrites the 15 non-key fields of an existing managed row from the source. packageName is
     * not written, because copyOrUpdate found this row by that same value. Null Strings reach the
     * row through setNull in the proxy setters.
     */
    static RemoteAppInfo update(Realm realm, RemoteAppInfo realmObject, RemoteAppInfo newObject, Map cache) {
        realmObject.setTitle(newObject.getTitle());
        realmObject.setAppId(newObject.getAppId());
        realmObject.setCreator(newObject.getCreator());
        realmObject.setRating(newObject.getRating());
        realmObject.setRatingsCount(newObject.getRatingsCount());
        realmObject.setCreatorId(newObject.getCreatorId());
        realmObject.setVersionName(newObject.getVersionName());
        realmObject.setVersionCode(newObject.getVersionCode());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setDownloadsCount(newObject.getDownloadsCount());
        realmObject.setRecentChanges(newObject.getRecentChanges());
        realmObject.setCategory(newObject.getCategory());
        realmObject.setInstallSize(newObject.getInstallSize());
        realmObject.setLastUpdated(newObject.getLastUpdated());
        realmObject.setLastCheckedForUpdate(newObject.getLastCheckedForUpdate());
        return realmObject;
    }

    @Override
    public String toString() {
        // isValid is checked first, so an invalid proxy returns a fixed text instead of calling
        // the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RemoteAppInfo = [");
        stringBuilder.append("{title:");
        // Nullable Strings print as the literal text null. Numbers and packageName are appended
        // directly.
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appId:");
        stringBuilder.append(getAppId() != null ? getAppId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creator:");
        stringBuilder.append(getCreator() != null ? getCreator() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating:");
        stringBuilder.append(getRating() != null ? getRating() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ratingsCount:");
        stringBuilder.append(getRatingsCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creatorId:");
        stringBuilder.append(getCreatorId() != null ? getCreatorId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{versionName:");
        stringBuilder.append(getVersionName() != null ? getVersionName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{versionCode:");
        stringBuilder.append(getVersionCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription() != null ? getDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadsCount:");
        stringBuilder.append(getDownloadsCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recentChanges:");
        stringBuilder.append(getRecentChanges() != null ? getRecentChanges() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(getCategory() != null ? getCategory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{installSize:");
        stringBuilder.append(getInstallSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdated:");
        stringBuilder.append(getLastUpdated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastCheckedForUpdate:");
        stringBuilder.append(getLastCheckedForUpdate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{packageName:");
        stringBuilder.append(getPackageName());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity is made of the Realm path, the table name and the row index. Two proxies for
        // the same row therefore hash alike whatever their field values, but the hash changes if
        // the row's index changes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starts at 17 and multiplies by 31 before adding each part; a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int by XOR of its two halves, so index 5 contributes 5 and
        // index 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another RemoteAppInfoRealmProxy can be equal, so an unmanaged RemoteAppInfo with
        // identical values is not.
        if (o == null || getClass() != o.getClass()) return false;

        RemoteAppInfoRealmProxy otherProxy = (RemoteAppInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = otherProxy.realm.getPath();
        // Paths are compared null-safely: both null counts as a match, and one null counts as a
        // mismatch.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = otherProxy.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Proxies with equal path and table name still differ when their row indices differ. These
        // are the same three parts hashCode uses, which keeps equals and hashCode consistent.
        if (row.getIndex() != otherProxy.row.getIndex()) return false;

        return true;
    }

}
