// Stand-in for Realm, which is not served here: the kinds of column the model proxies create.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING,
    OBJECT
}
