/*
 * Wraps a PackageManager provider and builds a new InstalledPackages from it on each get. The
 * provider is consulted at build time, not when the factory is created.
 */
package com.renrovik.changelogs.business;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstalledPackages_Factory implements Factory<InstalledPackages> {
  private final Provider<PackageManager> packageManagerProvider;

  public InstalledPackages_Factory(Provider<PackageManager> packageManagerProvider) {  
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public InstalledPackages get() {  
    // Resolves the provider again on every call before constructing.
    return new InstalledPackages(packageManagerProvider.get());
  }

  public static Factory<InstalledPackages> create(Provider<PackageManager> packageManagerProvider) {  
    return new InstalledPackages_Factory(packageManagerProvider);
  }
}
