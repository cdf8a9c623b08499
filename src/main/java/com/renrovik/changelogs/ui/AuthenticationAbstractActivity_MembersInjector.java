/*
 * Fills the injectable fields of an AuthenticationAbstractActivity for Dagger. The constructor
 * keeps an injector for the supertype plus a Provider for each of the three fields. injectMembers
 * rejects a null target and runs the supertype injector. It then takes one value from each
 * Provider and assigns marketSessionHolder, bus and preferences, in that order. create builds an
 * instance from the same four arguments.
 */
package com.renrovik.changelogs.ui;

import com.renrovik.changelogs.configuration.Preferences;
import com.renrovik.changelogs.event.Bus;
import com.renrovik.changelogs.model.MarketSessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationAbstractActivity_MembersInjector implements MembersInjector<AuthenticationAbstractActivity> {
  private final MembersInjector supertypeInjector;
  private final Provider marketSessionHolderProvider;
  private final Provider busProvider;
  private final Provider preferencesProvider;

  public AuthenticationAbstractActivity_MembersInjector(MembersInjector supertypeInjector, Provider marketSessionHolderProvider, Provider busProvider, Provider preferencesProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert marketSessionHolderProvider != null;
    this.marketSessionHolderProvider = marketSessionHolderProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;  
  }

  @Override
  public void injectMembers(AuthenticationAbstractActivity instance) {  
    // A null target throws NullPointerException before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The Providers are raw types, so get() returns Object and each value is cast to the field's
    // type here and below.
    instance.marketSessionHolder = (MarketSessionHolder) marketSessionHolderProvider.get();
    instance.bus = (Bus) busProvider.get();
    instance.preferences = (Preferences) preferencesProvider.get();
  }

  public static MembersInjector create(MembersInjector supertypeInjector, Provider marketSessionHolderProvider, Provider busProvider, Provider preferencesProvider) {  
    return new AuthenticationAbstractActivity_MembersInjector(supertypeInjector, marketSessionHolderProvider, busProvider, preferencesProvider);
  }
}
