/*
 * Fills the injectable fields of a ScanningService through Dagger's MembersInjector interface. The
 * constructor keeps an injector for the supertype and one Provider per field. injectMembers runs
 * the supertype injector first, then pulls one value from each Provider and writes it into
 * taskQueue, bus and taskFactory, in that order. create is a static factory that forwards to the
 * constructor.
 */
package com.renrovik.changelogs.service;

import com.renrovik.changelogs.business.TaskQueue;
import com.renrovik.changelogs.business.tasks.TaskFactory;
import com.renrovik.changelogs.event.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanningService_MembersInjector implements MembersInjector<ScanningService> {
  private final MembersInjector supertypeInjector;
  private final Provider taskQueueProvider;
  private final Provider busProvider;
  private final Provider taskFactoryProvider;

  public ScanningService_MembersInjector(MembersInjector supertypeInjector, Provider taskQueueProvider, Provider busProvider, Provider taskFactoryProvider) {  
    // These asserts run only when the JVM has assertions enabled; without them a null argument is
    // stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert taskQueueProvider != null;
    this.taskQueueProvider = taskQueueProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert taskFactoryProvider != null;
    this.taskFactoryProvider = taskFactoryProvider;  
  }

  @Override
  public void injectMembers(ScanningService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.taskQueue = (TaskQueue) taskQueueProvider.get();
    instance.bus = (Bus) busProvider.get();
    instance.taskFactory = (TaskFactory) taskFactoryProvider.get();
  }

  public static MembersInjector create(MembersInjector supertypeInjector, Provider taskQueueProvider, Provider busProvider, Provider taskFactoryProvider) {  
    return new ScanningService_MembersInjector(supertypeInjector, taskQueueProvider, busProvider, taskFactoryProvider);
  }
}
