/*
 * Fills the database and bus fields of an AppDetailsFragment for Dagger. injectMembers rejects a
 * null target and runs the supertype injector. It then assigns one value from each Provider,
 * database before bus. create is a static factory over the constructor.
 */
package com.renrovik.changelogs.ui.fragment;

import com.renrovik.changelogs.business.Database;
import com.renrovik.changelogs.event.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppDetailsFragment_MembersInjector implements MembersInjector<AppDetailsFragment> {
  private final MembersInjector supertypeInjector;
  private final Provider databaseProvider;
  private final Provider busProvider;

  public AppDetailsFragment_MembersInjector(MembersInjector supertypeInjector, Provider databaseProvider, Provider busProvider) {  
    // Asserts guard each argument only when assertions are enabled; otherwise a null Provider
    // surfaces later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert busProvider != null;
    this.busProvider = busProvider;  
  }

  @Override
  public void injectMembers(AppDetailsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The Provider is raw, so the Object from get() is cast to Database.
    instance.database = (Database) databaseProvider.get();
    instance.bus = (Bus) busProvider.get();
  }

  public static MembersInjector create(MembersInjector supertypeInjector, Provider databaseProvider, Provider busProvider) {  
    return new AppDetailsFragment_MembersInjector(supertypeInjector, databaseProvider, busProvider);
  }
}
