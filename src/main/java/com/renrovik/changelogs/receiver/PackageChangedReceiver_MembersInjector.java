/*
 * Fills the injectable members of a PackageChangedReceiver: the supertype injector runs first,
 * then the preferences and network helper fields are each set from their own provider. Each
 * provider's get() is called once per injection, so the fields hold whatever instance the provider
 * hands out at that moment.
 */
package com.renrovik.changelogs.receiver;

import com.renrovik.changelogs.configuration.Preferences;
import com.renrovik.changelogs.utils.NetworkUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PackageChangedReceiver_MembersInjector implements MembersInjector<PackageChangedReceiver> {

    private final MembersInjector supertypeInjector;

    private final Provider preferencesProvider;

    private final Provider networkUtilProvider;

    public PackageChangedReceiver_MembersInjector(final MembersInjector supertypeInjector, final Provider preferencesProvider, final Provider networkUtilProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert networkUtilProvider != null;
        this.networkUtilProvider = networkUtilProvider;
    }

    /**
     * A null receiver throws NullPointerException before any provider is asked for a value.
     */
    public void injectMembers(final PackageChangedReceiver packageChangedReceiver) {
        if (packageChangedReceiver == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.supertypeInjector.injectMembers(packageChangedReceiver);
        packageChangedReceiver.preferences = (Preferences) this.preferencesProvider.get();
        packageChangedReceiver.networkUtil = (NetworkUtil) this.networkUtilProvider.get();
    }

    /**
     * Static factory that wraps the three arguments in a new injector; the constructor stores them
     * unchanged.
     */
    public static MembersInjector create(final MembersInjector supertypeInjector, final Provider preferencesProvider, final Provider networkUtilProvider) {
        return new PackageChangedReceiver_MembersInjector(supertypeInjector, preferencesProvider, networkUtilProvider);
    }
}
