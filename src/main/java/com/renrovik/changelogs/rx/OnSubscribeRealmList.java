/*
 * Opens a Realm per subscription, runs the subclass's get inside a write transaction, emits the
 * returned list and logs how long the work took. The Realm is closed on unsubscribe, and a
 * RealmException from closing goes to onError.
 */
package com.renrovik.changelogs.rx;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmException;

import java.util.Date;
import java.util.List;

import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public abstract class OnSubscribeRealmList implements OnSubscribe<List> {
  private RealmConfiguration configuration;

  public OnSubscribeRealmList(final RealmConfiguration configuration) {
    this.configuration = configuration;
  }

  @Override
  public void call(final Subscriber subscriber) {
    final Realm instance = Realm.getInstance(this.configuration);
    subscriber.add(Subscriptions.create(new Action0() {
      public void call() {
        try {
          instance.close();
        } catch (final RealmException e) {
          subscriber.onError(e);
        }
      }
    }));
    // Timing starts before beginTransaction, so the logged duration covers the transaction, its
    // commit and the emission to the subscriber.
    final Date loadListStartTime = new Date();
    instance.beginTransaction();
    List list;
    try {
      list = get(instance);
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
    if (list != null) {
      subscriber.onNext(list);
    }
    subscriber.onCompleted();

    // Runs after onCompleted, and a null list is logged as 0 items; for example, 120 items taking
    // 35 ms logs "Stored list of 120 items in 35 millis".
    Timber.d(String.format("Stored list of %d items in %d millis",
            list == null ? 0 : list.size(), new Date().getTime() - loadListStartTime.getTime()));
  }

  public abstract List get(Realm realm);
}
