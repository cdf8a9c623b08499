package com.renrovik.changelogs.business;

import android.content.pm.PackageManager;

import com.renrovik.changelogs.configuration.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSource_Factory implements Factory<DataSource> {
  private final Provider<InstalledPackages> arg0Provider;
  private final Provider<Database> arg1Provider;
  private final Provider<PackageManager> arg2Provider;
  private final Provider<Preferences> arg3Provider;
  private final Provider<DataPublisher> arg4Provider;

  public DataSource_Factory(
      Provider<InstalledPackages> arg0Provider,
      Provider<Database> arg1Provider,
      Provider<PackageManager> arg2Provider,
      Provider<Preferences> arg3Provider,
      Provider<DataPublisher> arg4Provider) {  
    // The null checks are asserts, so with assertions disabled a null provider is accepted and
    // fails only when get() uses it.
    assert arg0Provider != null;
    this.arg0Provider = arg0Provider;
    assert arg1Provider != null;
    this.arg1Provider = arg1Provider;
    assert arg2Provider != null;
    this.arg2Provider = arg2Provider;
    assert arg3Provider != null;
    this.arg3Provider = arg3Provider;
    assert arg4Provider != null;
    this.arg4Provider = arg4Provider;
  }

  /**
   * Each get() queries all five providers and builds a new DataSource. Argument order must follow
   * the DataSource constructor's parameters.
   */
  @Override
  public DataSource get() {  
    return new DataSource(
        arg0Provider.get(), arg1Provider.get(), arg2Provider.get(), arg3Provider.get(), arg4Provider.get());
  }

  public static Factory<DataSource> create(
      Provider<InstalledPackages> arg0Provider,
      Provider<Database> arg1Provider,
      Provider<PackageManager> arg2Provider,
      Provider<Preferences> arg3Provider,
      Provider<DataPublisher> arg4Provider) {  
    return new DataSource_Factory(arg0Provider, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
  }
}
