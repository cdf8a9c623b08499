/*
 * Sets the injected fields of the application object. It first delegates to the injector for the
 * Application supertype, then assigns preferences and loggingUtils from their providers. Providers
 * are stored at construction and asked again on each injectMembers call, so whether repeated calls
 * get the same objects depends on those providers.
 */
package com.renrovik.changelogs;

import android.app.Application;

import com.renrovik.changelogs.configuration.Preferences;
import com.renrovik.changelogs.utils.LoggingUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<LoggingUtils> loggingUtilsProvider;

  public BaseApplication_MembersInjector(
      MembersInjector<Application> supertypeInjector,
      Provider<Preferences> preferencesProvider,
      Provider<LoggingUtils> loggingUtilsProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert loggingUtilsProvider != null;
    this.loggingUtilsProvider = loggingUtilsProvider;
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.preferences = preferencesProvider.get();
    instance.loggingUtils = loggingUtilsProvider.get();
  }

  /**
   * Static shorthand for the constructor, with the same three providers in the same order.
   */
  public static MembersInjector<BaseApplication> create(
      MembersInjector<Application> supertypeInjector,
      Provider<Preferences> preferencesProvider,
      Provider<LoggingUtils> loggingUtilsProvider) {  
    return new BaseApplication_MembersInjector(supertypeInjector, preferencesProvider, loggingUtilsProvider);
  }
}
