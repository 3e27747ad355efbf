/*
 * Supplies activities with their dependencies and hands out the builders for view model, fragment
 * and view components tied to one activity. It keeps the application-wide component and the
 * activity-retained component given at construction. Injected objects come from provider fields on
 * the application-wide component, except for the privacy screen's history repository, which is
 * assembled here. The view model factory is formed from a table of view model class names plus a
 * view model component builder. Fragment builders also receive this component as their parent,
 * while view model builders receive only the two outer components.
 */
package com.example.ornet.application;

import com.example.ornet.ui.authentication.resetpassword.ResetPasswordViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.authentication.resetpassword.ResetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.more.profile.ProfileViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.more.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionActivity;
import com.example.ornet.ui.tabs.TabsActivity;
import com.example.ornet.ui.authentication.resetpassword.ResetPasswordActivity;
import com.example.ornet.ui.authentication.signIn.SignInActivity;
import com.example.ornet.ui.more.profile.ProfileActivity;
import com.example.ornet.ui.more.MoreActivity;
import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.di.DatabaseModule_ProvideHistoryDaoFactory;
import com.example.ornet.domain.repo.local.HistoryRepository;
import com.example.ornet.ui.autoconnect.AutoConnectActivity;
import com.example.ornet.ui.autoconnect.AutoConnectActivity_MembersInjector;
import com.example.ornet.ui.autoconnect.AutoConnectViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.autoconnect.AutoConnectViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.base.BaseActivity;
import com.example.ornet.ui.base.BaseActivity_MembersInjector;
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkActivity;
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkActivity;
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksActivity;
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.bridges.BridgeConfigurationActivity;
import com.example.ornet.ui.bridges.BridgeConfigurationViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.bridges.BridgeConfigurationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.bridges.country.BridgeCountryActivity;
import com.example.ornet.ui.bridges.custom.CustomBridgesActivity;
import com.example.ornet.ui.bridges.custom.CustomBridgesViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.bridges.custom.CustomBridgesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browser.GeckoBrowserActivity;
import com.example.ornet.ui.browser.GeckoBrowserActivity_MembersInjector;
import com.example.ornet.ui.browser.GeckoBrowserViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browser.GeckoBrowserViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.HomeViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browsertab.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.ChooseSearchEngineViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.ChooseSearchEngineViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingActivity;
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.history.HistoryActivity;
import com.example.ornet.ui.browsertab.activities.history.HistoryViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browsertab.activities.history.HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeActivity;
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockActivity;
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeActivity;
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.preference.PreferenceActivity;
import com.example.ornet.ui.browsertab.activities.preference.PreferenceActivity_MembersInjector;
import com.example.ornet.ui.connecting.ConnectingActivity;
import com.example.ornet.ui.connecting.ConnectingActivity_MembersInjector;
import com.example.ornet.ui.connecting.ConnectivityViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.connecting.ConnectivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.connecting.torCountries.TorCountriesActivity;
import com.example.ornet.ui.connecting.torCountries.TorCountriesViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.connecting.torCountries.TorCountriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.connecting.vpn.VpnCountriesViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.connecting.vpn.VpnCountriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.connecting.vpn.request.RequestCountryViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.connecting.vpn.request.RequestCountryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.downloads.DownloadsActivity;
import com.example.ornet.ui.downloads.DownloadsViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.downloads.DownloadsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.experiment.ExperimentActivity;
import com.example.ornet.ui.experiment.ExperimentViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.experiment.ExperimentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.more.SettingsActivity;
import com.example.ornet.ui.more.SettingsViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.more.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.more.general.GeneralActivity;
import com.example.ornet.ui.more.general.GeneralActivity_MembersInjector;
import com.example.ornet.ui.more.home.HomeActivity;
import com.example.ornet.ui.more.premium.PremiumActivity;
import com.example.ornet.ui.more.premium.PremiumViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.more.premium.PremiumViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.more.privacyandsecurity.PrivacyAndSecurityActivity;
import com.example.ornet.ui.more.privacyandsecurity.PrivacyAndSecurityActivity_MembersInjector;
import com.example.ornet.ui.onboarding.OnboardingActivity;
import com.example.ornet.ui.onboarding.OnboardingViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.onboarding.OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.splash.SplashActivity;
import com.example.ornet.ui.splash.SplashActivity_MembersInjector;
import com.example.ornet.ui.splash.SplashViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.splash.SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.tabs.TabsViewModel_HiltModules$KeyModule;
import com.example.ornet.ui.tabs.TabsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

/**
 * Holds no mutable state of its own: the only fields are the self reference and the two parent
 * components, all final and set at construction.
 */
public final class DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCImpl extends OrNetApplication_HiltComponents$ActivityC {
  /**
   * Self reference passed to FragmentCBuilder in fragmentComponentBuilder, so each fragment
   * component built there is linked to this activity component.
   */
  public final DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl = this;

  /**
   * Application-wide component; every provider field read in the inject methods below lives on it,
   * so an activity gets whatever instance that provider returns at injection time.
   */
  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * Activity-retained component; it is never read directly here, only forwarded to the view model
   * and fragment builders.
   */
  public final DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Only stores the two parents; no provider is touched until an inject or builder method runs.
   */
  public DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCImpl(
      DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
    // Both parents must be set before any inject method runs, since every inject method except the
    // empty ones dereferences singletonCImpl.
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  /**
   * Keys are class names held as strings rather than Class objects; LazyClassKeyMap.of lets the
   * resulting map be queried with Class keys by matching on those names. Each value is the Boolean
   * returned by that view model's KeyModule.provide(). A new map is built on every call, including
   * each call from getHiltInternalFactoryFactory.
   */
  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // Builds the lookup of view model classes that this activity's view model factory can create
    // through dependency injection. The expected size of 29 matches the 29 entries put below, so
    // adding or removing a view model means changing both. ImmutableMap.Builder.build() throws
    // IllegalArgumentException if the same key is put twice, so each class name may appear only
    // once.
    ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(29);
    // Entries run in alphabetical order of view model name up to VpnCountries. The order only
    // affects iteration over the resulting ImmutableMap, never lookups by key.
    builder.put(AddBookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(AddBookmarkViewModel_HiltModules$KeyModule.provide()));
    builder.put(AddSuggestionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(AddSuggestionViewModel_HiltModules$KeyModule.provide()));
    builder.put(AutoConnectViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(AutoConnectViewModel_HiltModules$KeyModule.provide()));
    builder.put(BookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(BookmarkViewModel_HiltModules$KeyModule.provide()));
    builder.put(BridgeConfigurationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(BridgeConfigurationViewModel_HiltModules$KeyModule.provide()));
    // Some listed view models, such as ChooseSearchEngine, CustomPasscode, RequestCountry and
    // VpnCountries, have no matching inject method in this class, so this table and the set of
    // inject methods are kept separately and do not mirror each other.
    builder.put(ChooseSearchEngineViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(ChooseSearchEngineViewModel_HiltModules$KeyModule.provide()));
    builder.put(ClearBrowsingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(ClearBrowsingViewModel_HiltModules$KeyModule.provide()));
    builder.put(ConnectivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(ConnectivityViewModel_HiltModules$KeyModule.provide()));
    builder.put(CustomBridgesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(CustomBridgesViewModel_HiltModules$KeyModule.provide()));
    builder.put(CustomPasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(CustomPasscodeViewModel_HiltModules$KeyModule.provide()));
    builder.put(DownloadsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(DownloadsViewModel_HiltModules$KeyModule.provide()));
    builder.put(ExperimentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(ExperimentViewModel_HiltModules$KeyModule.provide()));
    builder.put(FolderBookmarksViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(FolderBookmarksViewModel_HiltModules$KeyModule.provide()));
    builder.put(GeckoBrowserViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(GeckoBrowserViewModel_HiltModules$KeyModule.provide()));
    builder.put(HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(HistoryViewModel_HiltModules$KeyModule.provide()));
    builder.put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(HomeViewModel_HiltModules$KeyModule.provide()));
    builder.put(LockViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(LockViewModel_HiltModules$KeyModule.provide()));
    builder.put(OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(OnboardingViewModel_HiltModules$KeyModule.provide()));
    builder.put(PasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(PasscodeViewModel_HiltModules$KeyModule.provide()));
    builder.put(PremiumViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(PremiumViewModel_HiltModules$KeyModule.provide()));
    builder.put(RequestCountryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(RequestCountryViewModel_HiltModules$KeyModule.provide()));
    builder.put(SetPasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(SetPasscodeViewModel_HiltModules$KeyModule.provide()));
    builder.put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(SettingsViewModel_HiltModules$KeyModule.provide()));
    builder.put(SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(SplashViewModel_HiltModules$KeyModule.provide()));
    builder.put(TabsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(TabsViewModel_HiltModules$KeyModule.provide()));
    builder.put(TorCountriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(TorCountriesViewModel_HiltModules$KeyModule.provide()));
    builder.put(VpnCountriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(VpnCountriesViewModel_HiltModules$KeyModule.provide()));
    // Profile and ResetPassword are appended after the alphabetical run. Their activities' inject
    // methods below are empty, yet their view models are still listed here.
    builder.put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(ProfileViewModel_HiltModules$KeyModule.provide()));
    builder.put(ResetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, Boolean.valueOf(ResetPasswordViewModel_HiltModules$KeyModule.provide()));
    // build() runs before LazyClassKeyMap.of, so a failure while building surfaces before any
    // wrapping. The result is typed Map<Class<?>, Boolean> even though the entries were put under
    // string keys.
    return LazyClassKeyMap.of(builder.build());
  }

  /**
   * Returns a new builder on each call. It is given the application-wide and activity-retained
   * components but not this one, so no view model component gets a reference to this activity
   * component through it.
   */
  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
  }

  /**
   * Combines a freshly built key table with a fresh view model component builder. Nothing is
   * cached, so every call repeats all 29 provide() calls and both allocations.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
  }

  /**
   * Unlike the view model builder, this one also receives activityCImpl, making this activity
   * component the parent of any fragment component built from it.
   */
  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new DaggerOrNetApplication_HiltComponents_SingletonC$FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
  }

  /**
   * Built with no arguments, so this method passes nothing from this component or its parents to
   * the view builder.
   */
  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ViewCBuilder();
  }

  /**
   * Fields are set in a fixed order: the BaseActivity TorManager field first, then the activity's
   * own fields. Each value is read from an application-wide provider at the moment of injection.
   */
  @Override
  public void injectAutoConnectActivity(
      AutoConnectActivity autoConnectActivity) {
    // Every non-empty inject method in this class starts with this same TorManager step from
    // provideTorConnectionManagerProvider.
    BaseActivity_MembersInjector.injectTorManager(autoConnectActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
    // The settings repository comes from provideSettingsRepositoryModuleProvider, the same
    // provider used for ConnectingActivity and GeckoBrowserActivity.
    AutoConnectActivity_MembersInjector.injectSettingsRepository(autoConnectActivity, singletonCImpl.provideSettingsRepositoryModuleProvider.get());
  }

  /**
   * Receives only the inherited TorManager field; the other one-line inject methods below follow
   * this same form.
   */
  @Override
  public void injectAddBookmarkActivity(AddBookmarkActivity addBookmarkActivity) {
    BaseActivity_MembersInjector.injectTorManager(addBookmarkActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Like AddBookmarkActivity, only the TorManager field is set; no database or repository is
   * handed to this activity here.
   */
  @Override
  public void injectClearBrowsingActivity(
      ClearBrowsingActivity clearBrowsingActivity) {
    BaseActivity_MembersInjector.injectTorManager(clearBrowsingActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Sets four fields, more than any other inject method except GeckoBrowserActivity's, which also
   * sets four.
   */
  @Override
  public void injectConnectingActivity(ConnectingActivity connectingActivity) {
    BaseActivity_MembersInjector.injectTorManager(connectingActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
    // Uses the same network connectivity observer provider as GeckoBrowserActivity, which is
    // distinct from the VPN connectivity observer provider used by SplashActivity.
    ConnectingActivity_MembersInjector.injectConnectivityObserver(connectingActivity, singletonCImpl.provideNetworkConnectivityObserverProvider.get());
    ConnectingActivity_MembersInjector.injectSettingsRepository(connectingActivity, singletonCImpl.provideSettingsRepositoryModuleProvider.get());
    // The VPN connection data store is taken from providePreferencesProvider, the provider
    // SplashActivity also uses for its field of that name.
    ConnectingActivity_MembersInjector.injectVpnConnectionDataStore(connectingActivity, singletonCImpl.providePreferencesProvider.get());
  }

  /**
   * Only the TorManager field; the custom bridge screen receives no settings repository from this
   * component.
   */
  @Override
  public void injectCustomBridgesActivity(
      CustomBridgesActivity customBridgesActivity) {
    BaseActivity_MembersInjector.injectTorManager(customBridgesActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Only the TorManager field; any further dependency the downloads screen needs would require a
   * call added here.
   */
  @Override
  public void injectDownloadsActivity(DownloadsActivity downloadsActivity) {
    BaseActivity_MembersInjector.injectTorManager(downloadsActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Only the TorManager field is injected.
   */
  @Override
  public void injectExperimentActivity(ExperimentActivity experimentActivity) {
    BaseActivity_MembersInjector.injectTorManager(experimentActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Only the TorManager field, as with the other bookmark screens AddBookmarkActivity and
   * BookmarkActivity.
   */
  @Override
  public void injectFolderBookmarksActivity(
      FolderBookmarksActivity folderBookmarksActivity) {
    BaseActivity_MembersInjector.injectTorManager(folderBookmarksActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  @Override
  public void injectGeckoBrowserActivity(GeckoBrowserActivity geckoBrowserActivity) {
    // The TorManager step comes first here as well, before the three GeckoBrowserActivity fields.
    BaseActivity_MembersInjector.injectTorManager(geckoBrowserActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
    // GeckoBrowserActivity shares the network connectivity observer and settings repository
    // providers with ConnectingActivity, and it is the only activity here that gets the
    // EvtaDor.
    GeckoBrowserActivity_MembersInjector.injectConnectivityObserver(geckoBrowserActivity, singletonCImpl.provideNetworkConnectivityObserverProvider.get());
    GeckoBrowserActivity_MembersInjector.injectSettingsRepository(geckoBrowserActivity, singletonCImpl.provideSettingsRepositoryModuleProvider.get());
    GeckoBrowserActivity_MembersInjector.injectEvtaDor(geckoBrowserActivity, singletonCImpl.provideEvtaDorProvider.get());
  }

  /**
   * Sets the TorManager field, then one field of its own.
   */
  @Override
  public void injectGeneralActivity(GeneralActivity generalActivity) {
    BaseActivity_MembersInjector.injectTorManager(generalActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
    // The tabs repository comes from provideTabsRepositoryProvider, also used for
    // PreferenceActivity.
    GeneralActivity_MembersInjector.injectTabsRepository(generalActivity, singletonCImpl.provideTabsRepositoryProvider.get());
  }

  /**
   * Only the TorManager field. PrivacyAndSecurityActivity gets a HistoryRepository, but this
   * history screen does not get one from this method.
   */
  @Override
  public void injectHistoryActivity(HistoryActivity historyActivity) {
    BaseActivity_MembersInjector.injectTorManager(historyActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Only the TorManager field is injected.
   */
  @Override
  public void injectLockActivity(LockActivity lockActivity) {
    BaseActivity_MembersInjector.injectTorManager(lockActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Only the TorManager field is injected.
   */
  @Override
  public void injectPasscodeActivity(PasscodeActivity passcodeActivity) {
    BaseActivity_MembersInjector.injectTorManager(passcodeActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Sets the TorManager field, then the tabs repository field.
   */
  @Override
  public void injectPreferenceActivity(PreferenceActivity preferenceActivity) {
    BaseActivity_MembersInjector.injectTorManager(preferenceActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
    // Same provider as GeneralActivity's tabs repository, so both activities get whatever that
    // provider returns.
    PreferenceActivity_MembersInjector.injectTabsRepository(preferenceActivity, singletonCImpl.provideTabsRepositoryProvider.get());
  }

  @Override
  public void injectPremiumActivity(PremiumActivity premiumActivity) {
    // Only the TorManager field is injected.
    BaseActivity_MembersInjector.injectTorManager(premiumActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * This is the only inject method that builds an object itself rather than only reading provider
   * fields.
   */
  @Override
  public void injectPrivacyAndSecurityActivity(
      PrivacyAndSecurityActivity privacyAndSecurityActivity) {
    BaseActivity_MembersInjector.injectTorManager(privacyAndSecurityActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
    // Each call creates a new HistoryRepository around a DAO that
    // DatabaseModule_ProvideHistoryDaoFactory obtains from the module instance and the app
    // database. The database provider's result is cast to AppDatabase first, so a value of another
    // type would throw ClassCastException here.
    PrivacyAndSecurityActivity_MembersInjector.injectHistoryRepository(privacyAndSecurityActivity, new HistoryRepository(DatabaseModule_ProvideHistoryDaoFactory.provideHistoryDao(singletonCImpl.databaseModule, (AppDatabase) singletonCImpl.provideAppDatabaseProvider.get())));
  }

  @Override
  public void injectSettingsActivity(SettingsActivity settingsActivity) {
    // Only the TorManager field is injected.
    BaseActivity_MembersInjector.injectTorManager(settingsActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  @Override
  public void injectBridgeConfigurationActivity(
      BridgeConfigurationActivity bridgeConfigurationActivity) {
    // Only the TorManager field; bridge settings reach this screen through its view model, which
    // is listed in the key table, not through this method.
    BaseActivity_MembersInjector.injectTorManager(bridgeConfigurationActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  @Override
  public void injectTorCountriesActivity(TorCountriesActivity torCountriesActivity) {
    // Only the TorManager field is injected.
    BaseActivity_MembersInjector.injectTorManager(torCountriesActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  @Override
  public void injectBridgeCountryActivity(
      BridgeCountryActivity bridgeCountryActivity) {
    // Only the TorManager field; BridgeCountry has no entry in the view model key table above.
    BaseActivity_MembersInjector.injectTorManager(bridgeCountryActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  @Override
  public void injectSetPasscodeActivity(SetPasscodeActivity setPasscodeActivity) {
    // Only the TorManager field is injected.
    BaseActivity_MembersInjector.injectTorManager(setPasscodeActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Sets the TorManager field, then two fields of its own.
   */
  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    BaseActivity_MembersInjector.injectTorManager(splashActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
    // The field set through injectVpnActivity receives the value from
    // provideVpnConnectivityObserverProvider.
    SplashActivity_MembersInjector.injectVpnActivity(splashActivity, singletonCImpl.provideVpnConnectivityObserverProvider.get());
    // Shares providePreferencesProvider with ConnectingActivity's VPN connection data store field.
    SplashActivity_MembersInjector.injectVpnConnectionDataStore(splashActivity, singletonCImpl.providePreferencesProvider.get());
  }

  @Override
  public void injectBookmarkActivity(BookmarkActivity bookmarkActivity) {
    // Only the TorManager field is injected.
    BaseActivity_MembersInjector.injectTorManager(bookmarkActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * Calling this has no effect. Unlike every inject method above, no TorManager is set for
   * OnboardingActivity.
   */
  @Override
  public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
  }

  /**
   * No-op: HomeActivity receives no fields from this component.
   */
  @Override
  public void injectHomeActivity(HomeActivity homeActivity) {
  }

  /**
   * Sets the same TorManager field that opens the other non-empty inject methods, and nothing
   * else.
   */
  @Override
  public void injectBaseActivity(BaseActivity baseActivity) {
    BaseActivity_MembersInjector.injectTorManager(baseActivity, singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  /**
   * No-op: MoreActivity receives no fields from this component.
   */
  @Override
  public void injectMoreActivity(MoreActivity moreActivity) {
  }

  /**
   * No-op, although ProfileViewModel is listed in getViewModelKeys.
   */
  @Override
  public void injectProfileActivity(ProfileActivity profileActivity) {
  }

  /**
   * No-op: SignInActivity receives no fields, and no SignIn view model appears in the key table.
   */
  @Override
  public void injectSignInActivity(SignInActivity signInActivity) {
  }

  /**
   * No-op, although ResetPasswordViewModel is listed in getViewModelKeys.
   */
  @Override
  public void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity) {
  }

  /**
   * Empty, even though TabsViewModel is keyed above and a tabs repository provider exists. Adding
   * an injected field to TabsActivity would mean adding its call here.
   */
  @Override
  public void injectTabsActivity(TabsActivity tabsActivity) {
  }

  /**
   * Empty as well, while AddSuggestionViewModel stays in the key table; activity field injection
   * and view model lookup are handled independently in this class.
   */
  @Override
  public void injectAddSuggestionActivity(AddSuggestionActivity addSuggestionActivity) {
  }
}
