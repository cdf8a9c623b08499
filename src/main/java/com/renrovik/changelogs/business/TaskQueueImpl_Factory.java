package com.renrovik.changelogs.business;

import com.renrovik.changelogs.utils.BuildConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskQueueImpl_Factory implements Factory<TaskQueueImpl> {
  private final Provider<BuildConfig> arg0Provider;

  public TaskQueueImpl_Factory(Provider<BuildConfig> arg0Provider) {  
    // The null check applies only when assertions are enabled.
    assert arg0Provider != null;
    this.arg0Provider = arg0Provider;
  }

  /**
   * Each get() returns a new TaskQueueImpl and queries the BuildConfig provider each time.
   */
  @Override
  public TaskQueueImpl get() {  
    return new TaskQueueImpl(arg0Provider.get());
  }

  public static Factory<TaskQueueImpl> create(Provider<BuildConfig> arg0Provider) {  
    return new TaskQueueImpl_Factory(arg0Provider);
  }
}
