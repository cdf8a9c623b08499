/*
 * Runs a subclass-supplied operation inside a Realm write transaction when an observable is
 * subscribed, and emits the single object it returns. Each subscription opens its own Realm from
 * the stored configuration.
 */
package com.renrovik.changelogs.rx;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;

import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public abstract class OnSubscribeRealm implements OnSubscribe<RealmObject> {
    private RealmConfiguration configuration;

    public OnSubscribeRealm(final RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void call(final Subscriber subscriber) {
        final Realm instance = Realm.getInstance(this.configuration);
        // The registered action closes the Realm when the subscription is unsubscribed, and a
        // failure while closing is forwarded to onError.
        subscriber.add(Subscriptions.create(new Action0() {
            public void call() {
                try {
                    instance.close();
                } catch (final RealmException e) {
                    subscriber.onError(e);
                }
            }
        }));
        instance.beginTransaction();
        RealmObject object;
        try {
            object = get(instance);
            instance.commitTransaction();
        } catch (final Error e) {
            instance.cancelTransaction();
            subscriber.onError(e);
            return;
        } catch (final RuntimeException e2) {
            instance.cancelTransaction();
            subscriber.onError(new RealmException("Error during transaction.", e2));
            return;
        }
        // A null result produces no onNext, only onCompleted.
        if (object != null) {
            subscriber.onNext(object);
        }
        subscriber.onCompleted();
    }

    public abstract RealmObject get(Realm realm);
}
