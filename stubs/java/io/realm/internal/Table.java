// Stand-in for Realm, which is not served here: a table of one Realm file held in memory. Rows
// keep their index for good: a removed row leaves an empty slot, and links into it are cleared.
// All tables of a file share one lock, the map of the file's tables.
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Table implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final long NO_PRIMARY_KEY = -2;

    private final String name;
    private final Map<String, Table> group;
    private final List<Column> columns = new ArrayList<Column>();
    private final Set<Long> searchIndexes = new HashSet<Long>();
    private long primaryKey = NO_PRIMARY_KEY;
    private List<Object[]> rows = new ArrayList<Object[]>();

    private static final class Column implements Serializable {
        private static final long serialVersionUID = 1L;
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        final String linkTarget;

        Column(String name, RealmFieldType type, boolean nullable, String linkTarget) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.linkTarget = linkTarget;
        }

        Object defaultValue() {
            if (type == RealmFieldType.INTEGER) return 0L;
            return type == RealmFieldType.STRING && !nullable ? "" : null;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) return false;
            Column other = (Column) o;
            return name.equals(other.name) && type == other.type && nullable == other.nullable
                    && Objects.equals(linkTarget, other.linkTarget);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type, nullable, linkTarget);
        }
    }

    Table(String name, Map<String, Table> group) {
        this.name = name;
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        return add(new Column(name, type, isNullable, null));
    }

    public long addColumnLink(RealmFieldType type, String name, Table target) {
        return add(new Column(name, type, true, target.getName()));
    }

    private long add(Column column) {
        synchronized (group) {
            columns.add(column);
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) != null) {
                    Object[] row = Arrays.copyOf(rows.get(i), columns.size());
                    row[columns.size() - 1] = column.defaultValue();
                    rows.set(i, row);
                }
            }
            return columns.size() - 1;
        }
    }

    public long getColumnCount() {
        synchronized (group) {
            return columns.size();
        }
    }

    public String getColumnName(long columnIndex) {
        synchronized (group) {
            return columns.get((int) columnIndex).name;
        }
    }

    public RealmFieldType getColumnType(long columnIndex) {
        synchronized (group) {
            return columns.get((int) columnIndex).type;
        }
    }

    public boolean isColumnNullable(long columnIndex) {
        synchronized (group) {
            return columns.get((int) columnIndex).nullable;
        }
    }

    /** The index of the named column, or -1 when there is none. */
    public long getColumnIndex(String columnName) {
        synchronized (group) {
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).name.equals(columnName)) return i;
            }
            return -1;
        }
    }

    public Table getLinkTarget(long columnIndex) {
        synchronized (group) {
            return group.get(columns.get((int) columnIndex).linkTarget);
        }
    }

    public boolean hasSameSchema(Table table) {
        synchronized (group) {
            return columns.equals(table.columns);
        }
    }

    public void addSearchIndex(long columnIndex) {
        synchronized (group) {
            searchIndexes.add(columnIndex);
        }
    }

    public boolean hasSearchIndex(long columnIndex) {
        synchronized (group) {
            return searchIndexes.contains(columnIndex);
        }
    }

    public void setPrimaryKey(String columnName) {
        synchronized (group) {
            primaryKey = getColumnIndex(columnName);
        }
    }

    public long getPrimaryKey() {
        synchronized (group) {
            return primaryKey;
        }
    }

    /** The number of row slots, removed rows included. */
    public long size() {
        // Unlike Realm's Table, this count does not drop after remove or clear, because removed
        // rows keep their slots.
        synchronized (group) {
            return rows.size();
        }
    }

    public boolean hasRow(long rowIndex) {
        synchronized (group) {
            return group.get(name) == this && rowIndex >= 0 && rowIndex < rows.size() && rows.get((int) rowIndex) != null;
        }
    }

    /** The index of the first row holding the value in the column, or -1. */
    public long findFirstString(long columnIndex, String value) {
        synchronized (group) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) != null && Objects.equals(rows.get(i)[(int) columnIndex], value)) return i;
            }
            return -1;
        }
    }

    public UncheckedRow getUncheckedRow(long rowIndex) {
        return new UncheckedRow(this, rowIndex);
    }

    public long addEmptyRow() {
        synchronized (group) {
            Object[] row = new Object[columns.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = columns.get(i).defaultValue();
            }
            rows.add(row);
            return rows.size() - 1;
        }
    }

    /** Adds a row holding the (string) primary key, which no other row may hold. */
    public long addEmptyRowWithPrimaryKey(Object primaryKeyValue) {
        synchronized (group) {
            if (primaryKeyValue == null && !columns.get((int) primaryKey).nullable) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // The key is cast to String here, so the long key of an integer primary key column
            // throws ClassCastException, unlike Realm, which takes both kinds.
            if (findFirstString(primaryKey, (String) primaryKeyValue) != -1) {
                throw new RealmException("Primary key constraint broken. Value already exists: " + primaryKeyValue, null);
            }
            long rowIndex = addEmptyRow();
            rows.get((int) rowIndex)[(int) primaryKey] = primaryKeyValue;
            return rowIndex;
        }
    }

    /** Removes the row, keeping the indices of the others, and clears every link to it. */
    public void remove(long rowIndex) {
        synchronized (group) {
            // The slot stays empty here, unlike Realm, whose Table.remove shifts every later row
            // down one index.
            rows.set((int) rowIndex, null);
            for (Table table : group.values()) {
                for (int c = 0; c < table.columns.size(); c++) {
                    if (!name.equals(table.columns.get(c).linkTarget)) continue;
                    for (Object[] row : table.rows) {
                        if (row != null && Long.valueOf(rowIndex).equals(row[c])) row[c] = null;
                    }
                }
            }
        }
    }

    public void clear() {
        synchronized (group) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) != null) remove(i);
            }
        }
    }

    Object get(long columnIndex, long rowIndex) {
        synchronized (group) {
            return rows.get((int) rowIndex)[(int) columnIndex];
        }
    }

    void set(long columnIndex, long rowIndex, Object value) {
        synchronized (group) {
            rows.get((int) rowIndex)[(int) columnIndex] = value;
        }
    }

    /** Puts back the rows of the same table as saved, or none when it was not saved. */
    void restoreRows(Table saved) {
        synchronized (group) {
            rows = saved == null ? new ArrayList<Object[]>() : saved.rows;
        }
    }
}
