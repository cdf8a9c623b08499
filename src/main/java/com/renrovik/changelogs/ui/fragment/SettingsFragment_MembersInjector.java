/*
 * Fills the bus field of a SettingsFragment for Dagger. injectMembers checks for a null target,
 * runs the supertype injector, then assigns one value from the bus Provider; create builds an
 * instance from the two arguments.
 */
package com.renrovik.changelogs.ui.fragment;

import com.renrovik.changelogs.event.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final MembersInjector supertypeInjector;
  private final Provider busProvider;

  public SettingsFragment_MembersInjector(MembersInjector supertypeInjector, Provider busProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert busProvider != null;
    this.busProvider = busProvider;  
  }

  @Override
  public void injectMembers(SettingsFragment instance) {  
    // Rejects a null target before touching either the supertype injector or the Provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.bus = (Bus) busProvider.get();
  }

  public static MembersInjector create(MembersInjector supertypeInjector, Provider busProvider) {  
    return new SettingsFragment_MembersInjector(supertypeInjector, busProvider);
  }
}
