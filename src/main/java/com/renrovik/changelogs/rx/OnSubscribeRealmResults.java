/*
 * Opens a Realm per subscription, runs the subclass's get inside a write transaction, emits the
 * RealmResults it returns and then completes.
 */
package com.renrovik.changelogs.rx;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public abstract class OnSubscribeRealmResults implements OnSubscribe<RealmResults> {
    private RealmConfiguration configuration;

    public OnSubscribeRealmResults(final RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void call(final Subscriber subscriber) {
        final Realm instance = Realm.getInstance(this.configuration);
        // The close action runs when the subscription is unsubscribed; a RealmException while
        // closing is sent to onError.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                try {
                    instance.close();
                } catch (final RealmException e) {
                    subscriber.onError(e);
                }
            }
        }));
        instance.beginTransaction();
        RealmResults results;
        try {
            results = get(instance);
            instance.commitTransaction();
        } catch (final Error e) {
            // On failure the transaction is cancelled and nothing is emitted: an Error goes out
            // unchanged, and a RuntimeException is wrapped in a RealmException.
            instance.cancelTransaction();
            subscriber.onError(e);
            return;
        } catch (final RuntimeException e) {
            instance.cancelTransaction();
            subscriber.onError(new RealmException("Error during transaction.", e));
            return;
        }

        // Unlike the object and list variants, there is no null check, so a null from get is
        // emitted as onNext(null) before completion.
        subscriber.onNext(results);
        subscriber.onCompleted();
    }

    public abstract RealmResults get(Realm realm);
}
