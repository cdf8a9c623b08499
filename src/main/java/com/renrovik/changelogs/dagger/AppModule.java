/*
 * Supplies the bindings the component can't build from @Inject constructors: Android system
 * objects taken from the Application, and the app's shared singletons. Methods marked @Singleton
 * are called once per component; the rest run again on every request.
 */
package com.renrovik.changelogs.dagger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v7.preference.PreferenceManager;

import com.renrovik.changelogs.business.DataPublisher;
import com.renrovik.changelogs.business.Database;
import com.renrovik.changelogs.business.RealmDatabase;
import com.renrovik.changelogs.business.TaskQueue;
import com.renrovik.changelogs.business.TaskQueueImpl;
import com.renrovik.changelogs.event.Bus;
import com.renrovik.changelogs.event.EventBus;
import com.renrovik.changelogs.model.MarketSessionHolder;
import com.renrovik.changelogs.model.ScanningState;
import com.renrovik.changelogs.utils.BuildConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    /**
     * Every Context this module hands out is this Application, so singletons given a Context hold
     * no activity.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    Resources provideResources() {
        return application.getResources();
    }

    @Provides
    PackageManager providePackageManager() {
        return application.getPackageManager();
    }

    /**
     * The file the settings screen writes (its PreferenceFragmentCompat uses the default name).
     */
    @Provides
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    Bus provideBus() {
        return new EventBus();
    }

    /**
     * One RealmDatabase for the whole component, built on the application Context.
     */
    @Provides
    @Singleton
    Database provideDatabase(Context context) {
        return new RealmDatabase(context);
    }

    /**
     * Crash reporting on, tracing off.
     */
    @Provides
    BuildConfig provideBuildConfig() {
        return new BuildConfig(true, false);
    }

    @Provides
    @Singleton
    TaskQueue provideTaskQueue(TaskQueueImpl taskQueue) {
        return taskQueue;
    }

    @Provides
    @Singleton
    ScanningState provideScanningState() {
        return new ScanningState();
    }

    @Provides
    @Singleton
    MarketSessionHolder provideMarketSessionHolder(Bus bus) {
        return new MarketSessionHolder(bus);
    }

    @Provides
    @Singleton
    DataPublisher provideDataPublisher() {
        return new DataPublisher();
    }
}
