// Stand-in for Realm, which is not served here: the error Realm raises when the stored schema or
// schema version of a file does not match the model classes.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        // The path only joins the message here; Realm keeps it apart for getPath().
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
