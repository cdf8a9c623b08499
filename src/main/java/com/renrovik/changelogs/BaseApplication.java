/*
 * Process-wide Application that, on start, sets up crash reporting, time data, dependency
 * injection, default fonts, runtime permission handling and logging. It then triggers a refresh of
 * the locally installed apps using the stored default sorting. It also exposes the injection
 * component statically, so other classes reach it through the single live instance.
 */
package com.renrovik.changelogs;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.karumi.dexter.Dexter;
import com.renrovik.changelogs.configuration.Preferences;
import com.renrovik.changelogs.dagger.AppComponent;
import com.renrovik.changelogs.dagger.AppModule;
import com.renrovik.changelogs.dagger.DaggerAppComponent;
import com.renrovik.changelogs.service.ScanningService;
import com.renrovik.changelogs.ui.comparator.Sorting;
import com.renrovik.changelogs.utils.LoggingUtils;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class BaseApplication extends Application {

    private static final int DELAY_BEFORE_INITIAL_REFRESH = 1000;
    private static BaseApplication instance;
    private AppComponent appComponent;

    @Inject
    Preferences preferences;
    @Inject
    LoggingUtils loggingUtils;

    @Override
    public void onCreate() {
        // Stored before anything else so that getAppComponent has an instance to read; the
        // component itself stays null until initDagger runs below.
        instance = this;

        super.onCreate();

        Fabric.with(this, new Crashlytics());

        initJodaTime();
        // Must run before initLogging and loadFromDatabase, because both use the injected
        // loggingUtils and preferences fields.
        initDagger();
        initCalligraphy();

        Dexter.initialize(this);

        initLogging();

        loadFromDatabase();
    }


    private void initLogging() {
        loggingUtils.setDebugMode(this);
    }

    public static AppComponent getAppComponent() {
        // Throws a NullPointerException if called before onCreate has stored the instance.
        return instance.appComponent;
    }

    /**
     * Ends the current process outright by its own pid, without going through the normal lifecycle
     * callbacks.
     */
    public static void killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void initJodaTime() {
        JodaTimeAndroid.init(this);
    }

    private void initDagger() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        appComponent.inject(this);
    }

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Roboto/Roboto-Regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );
    }

    private void loadFromDatabase() {
        // Converts the stored sorting preference into a Sorting value and passes it, with this
        // context, to the scanning service.
        ScanningService.refreshLocalApps(this, Sorting.Companion.valueOf(preferences.getDefaultSorting()));
    }

}
