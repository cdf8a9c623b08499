// Stand-in for Realm, which is not served here: the base of the model classes. A managed object
// is a proxy whose realm and row are set; an unmanaged one keeps its values in its own fields.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    /** True for a managed object whose row is still stored. */
    public boolean isValid() {
        return row != null && row.isAttached();
    }

    public void removeFromRealm() {
        // Unlike Realm, no row moves into the removed slot.
        realm.checkIfValid();
        row.getTable().remove(row.getIndex());
    }
}
