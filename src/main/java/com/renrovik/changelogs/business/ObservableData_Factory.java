/*
 * Holds providers for a DataPublisher and a Context and combines their current values into a new
 * ObservableData on each get; create is a static shorthand for the constructor.
 */
package com.renrovik.changelogs.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObservableData_Factory implements Factory<ObservableData> {
  private final Provider<DataPublisher> dataPublisherProvider;
  private final Provider<Context> contextProvider;

  public ObservableData_Factory(
      Provider<DataPublisher> dataPublisherProvider,
      Provider<Context> contextProvider) {  
    // Null checks that run only with assertions on; with assertions off, a null provider is caught
    // only when get dereferences it.
    assert dataPublisherProvider != null;
    this.dataPublisherProvider = dataPublisherProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ObservableData get() {  
    return new ObservableData(dataPublisherProvider.get(), contextProvider.get());
  }

  public static Factory<ObservableData> create(
      Provider<DataPublisher> dataPublisherProvider,
      Provider<Context> contextProvider) {  
    return new ObservableData_Factory(dataPublisherProvider, contextProvider);
  }
}
