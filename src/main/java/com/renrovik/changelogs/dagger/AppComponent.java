/*
 * Lists the classes whose @Inject fields are filled from the app-wide graph that AppModule
 * supplies. Each inject overload takes one such instance, and the @Singleton scope gives each
 * scoped binding one instance per component.
 */
package com.renrovik.changelogs.dagger;

import com.renrovik.changelogs.BaseApplication;
import com.renrovik.changelogs.module.AuthTokenAddon;
import com.renrovik.changelogs.receiver.PackageChangedReceiver;
import com.renrovik.changelogs.service.ScanningService;
import com.renrovik.changelogs.ui.AuthenticationAbstractActivity;
import com.renrovik.changelogs.ui.DetailsActivity;
import com.renrovik.changelogs.ui.fragment.AppDetailsFragment;
import com.renrovik.changelogs.ui.fragment.HomeFragment;
import com.renrovik.changelogs.ui.fragment.SettingsFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * Each inject must run before its target reads its injected fields, as AuthTokenAddon does
     * first thing in onCreate.
     */
    void inject(BaseApplication application);

    void inject(PackageChangedReceiver receiver);

    void inject(ScanningService service);

    void inject(AuthenticationAbstractActivity activity);

    void inject(DetailsActivity activity);

    void inject(HomeFragment fragment);

    void inject(AppDetailsFragment fragment);

    void inject(SettingsFragment fragment);

    void inject(AuthTokenAddon addon);
}
