/*
 * Wires AppComponent in the style of a Dagger component. initialize turns each AppModule method
 * and each @Inject class into a Provider and wraps the @Singleton ones in ScopedProvider.
 * ScopedProvider makes the first get() once and then reuses its result. initialize then builds one
 * MembersInjector per injectable class from those providers, and each inject method only hands its
 * target to its injector. A component comes from builder().appModule(...).build(). Each singleton
 * lives as long as its component instance, so one Bus, Database and DataPublisher exist only if
 * one component is kept and reused.
 */
package com.renrovik.changelogs.dagger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.renrovik.changelogs.BaseApplication;
import com.renrovik.changelogs.BaseApplication_MembersInjector;
import com.renrovik.changelogs.business.DataPublisher;
import com.renrovik.changelogs.business.DataSource;
import com.renrovik.changelogs.business.DataSource_Factory;
import com.renrovik.changelogs.business.Database;
import com.renrovik.changelogs.business.InstalledPackages;
import com.renrovik.changelogs.business.InstalledPackages_Factory;
import com.renrovik.changelogs.business.ObservableData;
import com.renrovik.changelogs.business.ObservableData_Factory;
import com.renrovik.changelogs.business.TaskQueue;
import com.renrovik.changelogs.business.TaskQueueImpl;
import com.renrovik.changelogs.business.TaskQueueImpl_Factory;
import com.renrovik.changelogs.business.tasks.TaskFactory;
import com.renrovik.changelogs.configuration.Preferences;
import com.renrovik.changelogs.event.Bus;
import com.renrovik.changelogs.model.MarketSessionHolder;
import com.renrovik.changelogs.model.ScanningState;
import com.renrovik.changelogs.module.AuthTokenAddon;
import com.renrovik.changelogs.module.AuthTokenAddon_MembersInjector;
import com.renrovik.changelogs.receiver.PackageChangedReceiver;
import com.renrovik.changelogs.receiver.PackageChangedReceiver_MembersInjector;
import com.renrovik.changelogs.service.ScanningService;
import com.renrovik.changelogs.service.ScanningService_MembersInjector;
import com.renrovik.changelogs.ui.AuthenticationAbstractActivity;
import com.renrovik.changelogs.ui.AuthenticationAbstractActivity_MembersInjector;
import com.renrovik.changelogs.ui.DetailsActivity;
import com.renrovik.changelogs.ui.DetailsActivity_MembersInjector;
import com.renrovik.changelogs.ui.fragment.AppDetailsFragment;
import com.renrovik.changelogs.ui.fragment.AppDetailsFragment_MembersInjector;
import com.renrovik.changelogs.ui.fragment.HomeFragment;
import com.renrovik.changelogs.ui.fragment.HomeFragment_MembersInjector;
import com.renrovik.changelogs.ui.fragment.SettingsFragment;
import com.renrovik.changelogs.ui.fragment.SettingsFragment_MembersInjector;
import com.renrovik.changelogs.utils.BuildConfig;
import com.renrovik.changelogs.utils.LoggingUtils;
import com.renrovik.changelogs.utils.LoggingUtils_Factory;
import com.renrovik.changelogs.utils.NetworkUtil;
import com.renrovik.changelogs.utils.NetworkUtil_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Written by hand in the shape of Dagger 2.0's generated component, because dagger-compiler would
 * generate the *_Factory and *_MembersInjector files beside the classes again. Singletons are
 * ScopedProviders; each AppModule method and each @Inject constructor without a generated factory
 * (Preferences, TaskFactory) is a small Factory here.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Unscoped providers call through on every get(): Context, Resources, PackageManager,
   * SharedPreferences, BuildConfig, TaskQueueImpl, InstalledPackages, NetworkUtil and TaskFactory.
   * For example, each get() of provideBuildConfigProvider makes a new BuildConfig, while the other
   * providers hand back a cached instance.
   */
  private Provider<Context> provideContextProvider;
  private Provider<Resources> provideResourcesProvider;
  private Provider<PackageManager> providePackageManagerProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<Bus> provideBusProvider;
  private Provider<Database> provideDatabaseProvider;
  private Provider<BuildConfig> provideBuildConfigProvider;
  private Provider<TaskQueueImpl> taskQueueImplProvider;
  private Provider<TaskQueue> provideTaskQueueProvider;
  private Provider<ScanningState> provideScanningStateProvider;
  private Provider<MarketSessionHolder> provideMarketSessionHolderProvider;
  private Provider<DataPublisher> provideDataPublisherProvider;
  private Provider<Preferences> preferencesProvider;
  private Provider<LoggingUtils> loggingUtilsProvider;
  private Provider<InstalledPackages> installedPackagesProvider;
  private Provider<DataSource> dataSourceProvider;
  private Provider<ObservableData> observableDataProvider;
  private Provider<NetworkUtil> networkUtilProvider;
  private Provider<TaskFactory> taskFactoryProvider;
  private MembersInjector<BaseApplication> baseApplicationMembersInjector;
  private MembersInjector<PackageChangedReceiver> packageChangedReceiverMembersInjector;
  private MembersInjector<ScanningService> scanningServiceMembersInjector;
  private MembersInjector<AuthenticationAbstractActivity> authenticationAbstractActivityMembersInjector;
  private MembersInjector<DetailsActivity> detailsActivityMembersInjector;
  private MembersInjector<HomeFragment> homeFragmentMembersInjector;
  private MembersInjector<AppDetailsFragment> appDetailsFragmentMembersInjector;
  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
  private MembersInjector<AuthTokenAddon> authTokenAddonMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already checked that appModule is set.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Runs once, from the constructor, and its order matters. A provider passed as an argument, such
   * as provideBuildConfigProvider into TaskQueueImpl_Factory.create, is read right away, so it
   * must be assigned above that line. Lambdas instead read their provider fields when get() is
   * first called, and by then every field is set.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    final AppModule module = builder.appModule;
    // The casts give each method reference the Factory target type; a Factory is a Provider, so it
    // fits these fields.
    this.provideContextProvider = (Factory<Context>) module::provideContext;
    this.provideResourcesProvider = (Factory<Resources>) module::provideResources;
    this.providePackageManagerProvider = (Factory<PackageManager>) module::providePackageManager;
    this.provideSharedPreferencesProvider = (Factory<SharedPreferences>) module::provideSharedPreferences;
    // ScopedProvider calls the wrapped factory on the first get() and returns that same Bus to
    // every later caller, such as Preferences, LoggingUtils and MarketSessionHolder.
    this.provideBusProvider = ScopedProvider.create((Factory<Bus>) module::provideBus);
    // The lambda asks for the Context only when the Database is first needed, not during
    // initialize.
    this.provideDatabaseProvider = ScopedProvider.create((Factory<Database>) () -> module.provideDatabase(provideContextProvider.get()));
    this.provideBuildConfigProvider = (Factory<BuildConfig>) module::provideBuildConfig;
    // TaskQueueImpl itself is unscoped, but this file reaches it only through the scoped
    // provideTaskQueueProvider below, so there is still a single queue.
    this.taskQueueImplProvider = TaskQueueImpl_Factory.create(provideBuildConfigProvider);
    this.provideTaskQueueProvider = ScopedProvider.create((Factory<TaskQueue>) () -> module.provideTaskQueue(taskQueueImplProvider.get()));
    this.provideScanningStateProvider = ScopedProvider.create((Factory<ScanningState>) module::provideScanningState);
    this.provideMarketSessionHolderProvider = ScopedProvider.create((Factory<MarketSessionHolder>) () -> module.provideMarketSessionHolder(provideBusProvider.get()));
    this.provideDataPublisherProvider = ScopedProvider.create((Factory<DataPublisher>) module::provideDataPublisher);
    // Preferences has no factory class, so it is built here from SharedPreferences, Resources and
    // the shared Bus. It is scoped so that every class gets the same Preferences.
    this.preferencesProvider = ScopedProvider.create((Factory<Preferences>) () -> new Preferences(
        provideSharedPreferencesProvider.get(), provideResourcesProvider.get(), provideBusProvider.get()));
    this.loggingUtilsProvider = ScopedProvider.create(LoggingUtils_Factory.create(provideContextProvider, preferencesProvider, provideBusProvider));
    this.installedPackagesProvider = InstalledPackages_Factory.create(providePackageManagerProvider);
    // DataSource and ObservableData both take the scoped provideDataPublisherProvider, so what
    // DataSource publishes reaches the subject that ObservableData listens to.
    this.dataSourceProvider = ScopedProvider.create(DataSource_Factory.create(installedPackagesProvider, provideDatabaseProvider, providePackageManagerProvider, preferencesProvider, provideDataPublisherProvider));
    this.observableDataProvider = ScopedProvider.create(ObservableData_Factory.create(provideDataPublisherProvider, provideContextProvider));
    this.networkUtilProvider = NetworkUtil_Factory.create(provideContextProvider);
    // TaskFactory is not scoped: each get() builds a new one, while its four arguments are all
    // shared singletons.
    this.taskFactoryProvider = (Factory<TaskFactory>) () -> new TaskFactory(
        dataSourceProvider.get(), provideScanningStateProvider.get(), preferencesProvider.get(), provideMarketSessionHolderProvider.get());
    // The first argument injects members declared in the superclass; noOp means those superclasses
    // add none.
    this.baseApplicationMembersInjector = BaseApplication_MembersInjector.create(MembersInjectors.<Application>noOp(), preferencesProvider, loggingUtilsProvider);
    this.packageChangedReceiverMembersInjector = PackageChangedReceiver_MembersInjector.create(MembersInjectors.noOp(), preferencesProvider, networkUtilProvider);
    this.scanningServiceMembersInjector = ScanningService_MembersInjector.create(MembersInjectors.noOp(), provideTaskQueueProvider, provideBusProvider, taskFactoryProvider);
    this.authenticationAbstractActivityMembersInjector = AuthenticationAbstractActivity_MembersInjector.create(MembersInjectors.noOp(), provideMarketSessionHolderProvider, provideBusProvider, preferencesProvider);
    this.detailsActivityMembersInjector = DetailsActivity_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider);
    // HomeFragment gets InstalledPackages unscoped, so each injection makes a new instance that
    // reads the package list whenever get() is called.
    this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(MembersInjectors.noOp(), installedPackagesProvider, observableDataProvider, preferencesProvider, provideScanningStateProvider, provideBusProvider);
    this.appDetailsFragmentMembersInjector = AppDetailsFragment_MembersInjector.create(MembersInjectors.noOp(), provideDatabaseProvider, provideBusProvider);
    this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider);
    this.authTokenAddonMembersInjector = AuthTokenAddon_MembersInjector.create(MembersInjectors.noOp(), preferencesProvider);
  }

  /**
   * Injecting the same object twice sets its fields again from the same providers; for scoped ones
   * that means the same instances.
   */
  @Override
  public void inject(BaseApplication application) {  
    baseApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(PackageChangedReceiver receiver) {  
    packageChangedReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(ScanningService service) {  
    scanningServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(AuthenticationAbstractActivity activity) {  
    authenticationAbstractActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DetailsActivity activity) {  
    detailsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HomeFragment fragment) {  
    homeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AppDetailsFragment fragment) {  
    appDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {  
    settingsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AuthTokenAddon addon) {  
    authTokenAddonMembersInjector.injectMembers(addon);
  }

  /**
   * Collects the one required AppModule and fails fast, instead of producing a component whose
   * providers would call a null module.
   */
  public static final class Builder {
    private AppModule appModule;
  
    private Builder() {  
    }
  
    /**
     * Throws IllegalStateException when appModule was never called; each build makes a new
     * component with its own set of singletons.
     */
    public AppComponent build() {  
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }
  
    /**
     * Rejects null at once, so a bad module is caught here rather than in build; a second call
     * replaces the first module.
     */
    public Builder appModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
