/*
 * Builds DataSource objects from five stored providers: installed packages, database, package
 * manager, preferences and publisher. The constructor and create only store the providers, and
 * nothing is resolved until get. Each get asks every provider again and passes the results to the
 * DataSource constructor in that order.
 */
package com.renrovik.changelogs.business;

import android.content.pm.PackageManager;

import com.renrovik.changelogs.configuration.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSource_Factory implements Factory<DataSource> {
  private final Provider<InstalledPackages> installedPackagesProvider;
  private final Provider<Database> databaseProvider;
  private final Provider<PackageManager> packageManagerProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<DataPublisher> dataPublisherProvider;

  public DataSource_Factory(
      Provider<InstalledPackages> installedPackagesProvider,
      Provider<Database> databaseProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DataPublisher> dataPublisherProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails at the first get.
    assert installedPackagesProvider != null;
    this.installedPackagesProvider = installedPackagesProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert dataPublisherProvider != null;
    this.dataPublisherProvider = dataPublisherProvider;
  }

  @Override
  public DataSource get() {  
    // Arguments follow the DataSource constructor's parameter order, so reordering those
    // parameters requires changing this call. Providers are queried left to right, so a provider
    // that throws stops the lookups after it.
    return new DataSource(
        installedPackagesProvider.get(), databaseProvider.get(), packageManagerProvider.get(), preferencesProvider.get(), dataPublisherProvider.get());
  }

  public static Factory<DataSource> create(
      Provider<InstalledPackages> installedPackagesProvider,
      Provider<Database> databaseProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DataPublisher> dataPublisherProvider) {  
    return new DataSource_Factory(installedPackagesProvider, databaseProvider, packageManagerProvider, preferencesProvider, dataPublisherProvider);
  }
}
