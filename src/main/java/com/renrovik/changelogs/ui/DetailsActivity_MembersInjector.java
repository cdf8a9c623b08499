/*
 * Fills the single injectable bus field of a DetailsActivity for Dagger. injectMembers runs the
 * supertype injector first, then assigns one value from the bus Provider; create is a static
 * factory over the constructor.
 */
package com.renrovik.changelogs.ui;

import com.renrovik.changelogs.event.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsActivity_MembersInjector implements MembersInjector<DetailsActivity> {
  private final MembersInjector supertypeInjector;
  private final Provider busProvider;

  public DetailsActivity_MembersInjector(MembersInjector supertypeInjector, Provider busProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert busProvider != null;
    this.busProvider = busProvider;  
  }

  @Override
  public void injectMembers(DetailsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before the bus field, so the supertype injector sees the
    // instance first.
    supertypeInjector.injectMembers(instance);
    instance.bus = (Bus) busProvider.get();
  }

  public static MembersInjector create(MembersInjector supertypeInjector, Provider busProvider) {  
    return new DetailsActivity_MembersInjector(supertypeInjector, busProvider);
  }
}
