/*
 * Sets the four dependency fields of an OrNetApplication instance from Dagger providers. The
 * providers are captured once, through the constructor or create, and each injectMembers call asks
 * every provider for a value and assigns it to the matching field on the given instance. The
 * static inject methods each do a single assignment and can also be called on their own.
 */
package com.example.ornet.application;

import com.example.ornet.domain.repo.local.SettingsRepository;
import com.example.ornet.domain.repo.local.TabsRepository;
import com.example.ornet.util.LocalIpLocationPrefsWriter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class OrNetApplication_MembersInjector implements MembersInjector<OrNetApplication> {
  /**
   * Each provider is read only inside injectMembers, so whether repeated injections get the same
   * object depends on how the provider was bound.
   */
  public final Provider<AppLifecycleTracker> appLifecycleTrackerProvider;

  public final Provider<TabsRepository> tabsRepositoryProvider;

  public final Provider<LocalIpLocationPrefsWriter> localIpLocationPrefsWriterProvider;

  public final Provider<SettingsRepository> settingsRepositoryProvider;

  public OrNetApplication_MembersInjector(Provider<AppLifecycleTracker> appLifecycleTrackerProvider,
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<LocalIpLocationPrefsWriter> localIpLocationPrefsWriterProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.appLifecycleTrackerProvider = appLifecycleTrackerProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.localIpLocationPrefsWriterProvider = localIpLocationPrefsWriterProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  public static MembersInjector<OrNetApplication> create(
      Provider<AppLifecycleTracker> appLifecycleTrackerProvider,
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<LocalIpLocationPrefsWriter> localIpLocationPrefsWriterProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new OrNetApplication_MembersInjector(appLifecycleTrackerProvider, tabsRepositoryProvider, localIpLocationPrefsWriterProvider, settingsRepositoryProvider);
  }

  @Override
  public void injectMembers(OrNetApplication instance) {
    // Fields are set in a fixed order: lifecycle tracker, tabs, IP location writer, settings. A
    // provider that throws leaves the later fields unset.
    injectAppLifecycleTracker(instance, appLifecycleTrackerProvider.get());
    injectTabsRepository(instance, tabsRepositoryProvider.get());
    injectLocalIpLocationPrefsWriter(instance, localIpLocationPrefsWriterProvider.get());
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
  }

  public static void injectAppLifecycleTracker(OrNetApplication instance,
      AppLifecycleTracker appLifecycleTracker) {
    // Writes the field directly, so the field must be visible to this package. A null argument is
    // stored as is.
    instance.appLifecycleTracker = appLifecycleTracker;
  }

  public static void injectTabsRepository(OrNetApplication instance,
      TabsRepository tabsRepository) {
    instance.tabsRepository = tabsRepository;
  }

  public static void injectLocalIpLocationPrefsWriter(OrNetApplication instance,
      LocalIpLocationPrefsWriter localIpLocationPrefsWriter) {
    instance.localIpLocationPrefsWriter = localIpLocationPrefsWriter;
  }

  public static void injectSettingsRepository(OrNetApplication instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
