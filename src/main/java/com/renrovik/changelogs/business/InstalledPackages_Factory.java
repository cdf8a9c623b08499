package com.renrovik.changelogs.business;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstalledPackages_Factory implements Factory<InstalledPackages> {
  private final Provider<PackageManager> arg0Provider;

  public InstalledPackages_Factory(Provider<PackageManager> arg0Provider) {  
    assert arg0Provider != null;
    this.arg0Provider = arg0Provider;
  }

  /**
   * Nothing is cached. Every get() builds a new InstalledPackages from whatever PackageManager the
   * provider supplies at that moment.
   */
  @Override
  public InstalledPackages get() {  
    return new InstalledPackages(arg0Provider.get());
  }

  public static Factory<InstalledPackages> create(Provider<PackageManager> arg0Provider) {  
    return new InstalledPackages_Factory(arg0Provider);
  }
}
