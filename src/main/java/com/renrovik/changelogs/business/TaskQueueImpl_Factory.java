/*
 * Builds a TaskQueueImpl from the BuildConfig supplied by its provider, resolving that provider
 * anew on each get rather than at construction; create simply wraps the constructor.
 */
package com.renrovik.changelogs.business;

import com.renrovik.changelogs.utils.BuildConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskQueueImpl_Factory implements Factory<TaskQueueImpl> {
  private final Provider<BuildConfig> buildConfigProvider;

  public TaskQueueImpl_Factory(Provider<BuildConfig> buildConfigProvider) {  
    assert buildConfigProvider != null;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public TaskQueueImpl get() {  
    return new TaskQueueImpl(buildConfigProvider.get());
  }

  public static Factory<TaskQueueImpl> create(Provider<BuildConfig> buildConfigProvider) {  
    return new TaskQueueImpl_Factory(buildConfigProvider);
  }
}
