/*
 * Fills the injectable members of an AuthTokenAddon: first whatever the supertype injector
 * handles, then the preferences field from its provider.
 */
package com.renrovik.changelogs.module;

import com.renrovik.changelogs.configuration.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthTokenAddon_MembersInjector implements MembersInjector<AuthTokenAddon> {

    private final MembersInjector supertypeInjector;

    private final Provider preferencesProvider;

    public AuthTokenAddon_MembersInjector(final MembersInjector supertypeInjector, final Provider preferencesProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * A null target throws NullPointerException before either step runs. The supertype injector
     * goes first, so the preferences field is set after any inherited members.
     */
    public void injectMembers(final AuthTokenAddon authTokenAddon) {
        if (authTokenAddon == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.supertypeInjector.injectMembers(authTokenAddon);
        authTokenAddon.preferences = (Preferences) this.preferencesProvider.get();
    }

    /**
     * Static factory that wraps the two arguments in a new injector; the constructor stores them
     * unchanged.
     */
    public static MembersInjector create(final MembersInjector supertypeInjector, final Provider preferencesProvider) {
        return new AuthTokenAddon_MembersInjector(supertypeInjector, preferencesProvider);
    }
}
