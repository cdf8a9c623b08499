/*
 * Supplies NetworkUtil instances by reading a Context from the stored provider on every get() call
 * and passing it to a new NetworkUtil, so nothing is cached here.
 */
package com.renrovik.changelogs.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkUtil_Factory implements Factory<NetworkUtil> {
  private final Provider<Context> contextProvider;

  public NetworkUtil_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkUtil get() {
    return new NetworkUtil(contextProvider.get());
  }

  /**
   * Static entry point that simply wraps the constructor.
   */
  public static Factory<NetworkUtil> create(Provider<Context> contextProvider) {
    return new NetworkUtil_Factory(contextProvider);
  }
}
