/*
 * Builds LoggingUtils instances for dependency injection by pulling a Context, Preferences and Bus
 * from three providers held since construction. Each get() call asks every provider anew and
 * constructs a fresh LoggingUtils, so this class caches nothing itself.
 */
package com.renrovik.changelogs.utils;

import android.content.Context;

import com.renrovik.changelogs.configuration.Preferences;
import com.renrovik.changelogs.event.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoggingUtils_Factory implements Factory<LoggingUtils> {
  private final Provider<Context> contextProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<Bus> busProvider;

  public LoggingUtils_Factory(
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise a null
    // provider shows up later as a NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public LoggingUtils get() {
    return new LoggingUtils(
        contextProvider.get(), preferencesProvider.get(), busProvider.get());
  }

  public static Factory<LoggingUtils> create(
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<Bus> busProvider) {
    return new LoggingUtils_Factory(contextProvider, preferencesProvider, busProvider);
  }
}
