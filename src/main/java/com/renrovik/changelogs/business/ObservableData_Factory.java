package com.renrovik.changelogs.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObservableData_Factory implements Factory<ObservableData> {
  private final Provider<DataPublisher> arg0Provider;
  private final Provider<Context> arg1Provider;

  public ObservableData_Factory(
      Provider<DataPublisher> arg0Provider,
      Provider<Context> arg1Provider) {  
    // The null checks apply only when assertions are enabled.
    assert arg0Provider != null;
    this.arg0Provider = arg0Provider;
    assert arg1Provider != null;
    this.arg1Provider = arg1Provider;
  }

  /**
   * Each get() makes a new ObservableData and queries both providers, in constructor order:
   * DataPublisher, then Context.
   */
  @Override
  public ObservableData get() {  
    return new ObservableData(arg0Provider.get(), arg1Provider.get());
  }

  public static Factory<ObservableData> create(
      Provider<DataPublisher> arg0Provider,
      Provider<Context> arg1Provider) {  
    return new ObservableData_Factory(arg0Provider, arg1Provider);
  }
}
