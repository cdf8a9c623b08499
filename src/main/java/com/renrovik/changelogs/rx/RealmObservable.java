/*
 * Static factories turn a Realm query function into an Observable by wrapping it in the matching
 * OnSubscribe base class. As a result, every subscription opens its own Realm, runs the function
 * inside a write transaction and closes the Realm on unsubscribe.
 */
package com.renrovik.changelogs.rx;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RealmObservable {
    /**
     * Private, so the class only serves its static methods.
     */
    private RealmObservable() {
    }

    public static <T extends RealmObject> Observable<T> object(final RealmConfiguration configuration, final Func1<Realm, T> func) {
        // The raw cast bridges the base class's RealmObject element type to the caller's T.
        return (Observable) Observable.create(new OnSubscribeRealm(configuration) {
            @Override
            public RealmObject get(final Realm realm) {
                return func.call(realm);
            }
        });
    }

    public static <T extends RealmObject> Observable<RealmResults<T>> results(final RealmConfiguration configuration, final Func1<Realm, RealmResults<T>> func) {
        return (Observable) Observable.create(new OnSubscribeRealmResults(configuration) {
            @Override
            public RealmResults get(final Realm realm) {
                return func.call(realm);
            }
        });
    }

    public static <T extends RealmObject> Observable<List<T>> list(final RealmConfiguration configuration, final Func1<Realm, List<T>> func) {
        return (Observable) Observable.create(new OnSubscribeRealmList(configuration) {
            @Override
            public List get(final Realm realm) {
                return func.call(realm);
            }
        });
    }
}
