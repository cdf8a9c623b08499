// Stand-in for Realm, which is not served here: marks the generated proxy classes, the managed
// subclasses of the model classes.
package io.realm.internal;

public interface RealmObjectProxy {
}
