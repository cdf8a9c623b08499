// Stand-in for Realm, which is not served here: an unmanaged copy made by a proxy's
// createDetachedCopy and the smallest depth at which its source was reached. A class of its own
// because the proxies import it by this name.
package io.realm.internal;

import io.realm.RealmObject;

public class RealmObjectProxy$CacheData {
    public int minDepth;
    public final RealmObject object;

    public RealmObjectProxy$CacheData(int minDepth, RealmObject object) {
        this.minDepth = minDepth;
        this.object = object;
    }
}
