// Stand-in for Realm, which is not served here: finds the stored rows of one model class whose
// string fields equal the given values, and hands them out as proxies.
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final Map<Long, String> equalities = new LinkedHashMap<Long, String>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Long columnIndex = realm.schema.getColumnInfo(clazz).getIndicesMap().get(fieldName);
        if (columnIndex == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        equalities.put(columnIndex, value);
        return this;
    }

    /** The first match, or null. */
    public E findFirst() {
        for (long i = 0; i < table.size(); i++) {
            if (matches(i)) return realm.get(clazz, i);
        }
        return null;
    }

    /**
     * The results are a list fixed at this call here, unlike Realm, whose RealmResults follow
     * later changes to the table.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<E>();
        for (long i = 0; i < table.size(); i++) {
            if (matches(i)) found.add(realm.get(clazz, i));
        }
        return new RealmResults<E>(found);
    }

    private boolean matches(long rowIndex) {
        if (!table.hasRow(rowIndex)) return false;
        for (Map.Entry<Long, String> equality : equalities.entrySet()) {
            if (!Objects.equals(table.getUncheckedRow(rowIndex).getString(equality.getKey()), equality.getValue())) return false;
        }
        return true;
    }
}
