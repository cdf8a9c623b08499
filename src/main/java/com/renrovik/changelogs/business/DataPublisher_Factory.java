/*
 * Single-instance enum factory whose get builds a new DataPublisher on every call.
 */
package com.renrovik.changelogs.business;

import dagger.internal.Factory;

public enum DataPublisher_Factory implements Factory<DataPublisher> {
  INSTANCE;

  @Override
  public DataPublisher get() {  
    return new DataPublisher();
  }

  public static Factory<DataPublisher> create() {  
    return INSTANCE;
  }
}
