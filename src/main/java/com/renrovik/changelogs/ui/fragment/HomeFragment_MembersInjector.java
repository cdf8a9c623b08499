/*
 * Fills five fields of a HomeFragment for Dagger: installedPackages, observableData, preferences,
 * scanningState and bus. The constructor keeps a supertype injector and one Provider per field.
 * injectMembers rejects a null target and lets the supertype injector fill inherited members. It
 * then assigns the fields in the order listed, each from one get() call on its Provider. create is
 * a static factory taking the same six arguments in the same order.
 */
package com.renrovik.changelogs.ui.fragment;

import com.renrovik.changelogs.business.InstalledPackages;
import com.renrovik.changelogs.business.ObservableData;
import com.renrovik.changelogs.configuration.Preferences;
import com.renrovik.changelogs.event.Bus;
import com.renrovik.changelogs.model.ScanningState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final MembersInjector supertypeInjector;
  private final Provider installedPackagesProvider;
  private final Provider observableDataProvider;
  private final Provider preferencesProvider;
  private final Provider scanningStateProvider;
  private final Provider busProvider;

  /**
   * Argument order matters: all five Providers are raw, so swapping two of them compiles and only
   * fails at runtime with a ClassCastException on the casts in injectMembers.
   */
  public HomeFragment_MembersInjector(MembersInjector supertypeInjector, Provider installedPackagesProvider, Provider observableDataProvider, Provider preferencesProvider, Provider scanningStateProvider, Provider busProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert installedPackagesProvider != null;
    this.installedPackagesProvider = installedPackagesProvider;
    assert observableDataProvider != null;
    this.observableDataProvider = observableDataProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert scanningStateProvider != null;
    this.scanningStateProvider = scanningStateProvider;
    assert busProvider != null;
    this.busProvider = busProvider;  
  }

  @Override
  public void injectMembers(HomeFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the field assignments so inherited members are set first.
    supertypeInjector.injectMembers(instance);
    // The cast converts the raw Provider's Object result to InstalledPackages.
    instance.installedPackages = (InstalledPackages) installedPackagesProvider.get();
    instance.observableData = (ObservableData) observableDataProvider.get();
    instance.preferences = (Preferences) preferencesProvider.get();
    instance.scanningState = (ScanningState) scanningStateProvider.get();
    instance.bus = (Bus) busProvider.get();
  }

  public static MembersInjector create(MembersInjector supertypeInjector, Provider installedPackagesProvider, Provider observableDataProvider, Provider preferencesProvider, Provider scanningStateProvider, Provider busProvider) {  
    return new HomeFragment_MembersInjector(supertypeInjector, installedPackagesProvider, observableDataProvider, preferencesProvider, scanningStateProvider, busProvider);
  }
}
