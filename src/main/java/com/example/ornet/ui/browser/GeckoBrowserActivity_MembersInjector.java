/*
 * Fills a GeckoBrowserActivity's injected fields from four providers. The constructor or create
 * stores the providers. injectMembers then pulls one value from each provider and assigns it. The
 * static inject methods can also be called alone to set a single field.
 */
package com.example.ornet.ui.browser;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.domain.repo.local.SettingsRepository;
import com.example.ornet.ui.base.BaseActivity_MembersInjector;
import com.example.ornet.util.ConnectivityObserver;
import com.evtador.EvtaDor;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GeckoBrowserActivity_MembersInjector implements MembersInjector<GeckoBrowserActivity> {
    /**
     * Each provider is read with get() on every injectMembers call, so the value assigned is
     * whatever the provider yields at that moment.
     */
    public final Provider<ConnectivityObserver> connectivityObserverProvider;
    public final Provider<EvtaDor> evtaDorProvider;
    public final Provider<SettingsRepository> settingsRepositoryProvider;
    public final Provider<TorManager> torManagerProvider;

    public GeckoBrowserActivity_MembersInjector(final Provider<TorManager> torManagerProvider, final Provider<ConnectivityObserver> connectivityObserverProvider, final Provider<SettingsRepository> settingsRepositoryProvider, final Provider<EvtaDor> evtaDorProvider) {
        this.torManagerProvider = torManagerProvider;
        this.connectivityObserverProvider = connectivityObserverProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.evtaDorProvider = evtaDorProvider;
    }

    /**
     * Arguments must follow the constructor's order: TorManager, ConnectivityObserver,
     * SettingsRepository, EvtaDor.
     */
    public static MembersInjector<GeckoBrowserActivity> create(final Provider<TorManager> provider, final Provider<ConnectivityObserver> provider2, final Provider<SettingsRepository> provider3, final Provider<EvtaDor> provider4) {
        return new GeckoBrowserActivity_MembersInjector(provider, provider2, provider3, provider4);
    }

    /**
     * These static setters write the activity's fields directly, so those fields must be reachable
     * from this package.
     */
    public static void injectConnectivityObserver(final GeckoBrowserActivity geckoBrowserActivity, final ConnectivityObserver connectivityObserver) {
        geckoBrowserActivity.connectivityObserver = connectivityObserver;
    }

    public static void injectEvtaDor(final GeckoBrowserActivity geckoBrowserActivity, final EvtaDor evtaDor) {
        geckoBrowserActivity.evtaDor = evtaDor;
    }

    public static void injectSettingsRepository(final GeckoBrowserActivity geckoBrowserActivity, final SettingsRepository settingsRepository) {
        geckoBrowserActivity.settingsRepository = settingsRepository;
    }

    public void injectMembers(final GeckoBrowserActivity geckoBrowserActivity) {
        // The TorManager goes through BaseActivity_MembersInjector instead of a local setter. The
        // three activity-specific fields follow, and their setters store each provider's result
        // without any check.
        BaseActivity_MembersInjector.injectTorManager(geckoBrowserActivity, this.torManagerProvider.get());
        injectConnectivityObserver(geckoBrowserActivity, this.connectivityObserverProvider.get());
        injectSettingsRepository(geckoBrowserActivity, this.settingsRepositoryProvider.get());
        injectEvtaDor(geckoBrowserActivity, this.evtaDorProvider.get());
    }
}
