package com.example.ornet.application;

import androidx.lifecycle.SavedStateHandle;

import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.di.DatabaseModule_ProvideHistoryDaoFactory;
import com.example.ornet.domain.repo.local.HistoryRepository;
import com.example.ornet.ui.autoconnect.AutoConnectViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.bridges.BridgeConfigurationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.bridges.custom.CustomBridgesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browser.GeckoBrowserViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.ChooseSearchEngineViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.history.HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.connecting.ConnectivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.connecting.torCountries.TorCountriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.connecting.vpn.VpnCountriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.connecting.vpn.request.RequestCountryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.downloads.DownloadsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.experiment.ExperimentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.more.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.more.premium.PremiumViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.onboarding.OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.splash.SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.example.ornet.ui.tabs.TabsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

import java.util.Map;

/**
 * View-model component of one ViewModelStoreOwner: its own SavedStateHandle, and one provider per
 * Hilt view model. The providers are not scoped, so each request builds a new view model; the ids
 * handed to the SwitchingProvider follow the alphabetical order of the view model names (see there).
 */
public final class DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl extends OrNetApplication_HiltComponents$ViewModelC {
  public final SavedStateHandle savedStateHandle;

  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  public final DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl = this;

  public Provider addBookmarkViewModelProvider;

  public Provider addSuggestionViewModelProvider;

  public Provider autoConnectViewModelProvider;

  public Provider bookmarkViewModelProvider;

  public Provider bridgeConfigurationViewModelProvider;

  public Provider chooseSearchEngineViewModelProvider;

  public Provider clearBrowsingViewModelProvider;

  public Provider connectivityViewModelProvider;

  public Provider customBridgesViewModelProvider;

  public Provider customPasscodeViewModelProvider;

  public Provider downloadsViewModelProvider;

  public Provider experimentViewModelProvider;

  public Provider folderBookmarksViewModelProvider;

  public Provider geckoBrowserViewModelProvider;

  public Provider historyViewModelProvider;

  public Provider homeViewModelProvider;

  public Provider lockViewModelProvider;

  public Provider onboardingViewModelProvider;

  public Provider passcodeViewModelProvider;

  public Provider premiumViewModelProvider;

  public Provider requestCountryViewModelProvider;

  public Provider setPasscodeViewModelProvider;

  public Provider settingsViewModelProvider;

  public Provider splashViewModelProvider;

  public Provider tabsViewModelProvider;

  public Provider torCountriesViewModelProvider;

  public Provider vpnCountriesViewModelProvider;

  public DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl(
      DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      SavedStateHandle savedStateHandleParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.savedStateHandle = savedStateHandleParam;
    initialize(savedStateHandleParam);
  }

  public HistoryRepository historyRepository() {
    return new HistoryRepository(DatabaseModule_ProvideHistoryDaoFactory.provideHistoryDao(singletonCImpl.databaseModule, (AppDatabase) singletonCImpl.provideAppDatabaseProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SavedStateHandle savedStateHandleParam) {
    this.addBookmarkViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 0);
    this.addSuggestionViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 1);
    this.autoConnectViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 2);
    this.bookmarkViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 3);
    this.bridgeConfigurationViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 4);
    this.chooseSearchEngineViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 5);
    this.clearBrowsingViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 6);
    this.connectivityViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 7);
    this.customBridgesViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 8);
    this.customPasscodeViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 9);
    this.downloadsViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 10);
    this.experimentViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 11);
    this.folderBookmarksViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 12);
    this.geckoBrowserViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 13);
    this.historyViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 14);
    this.homeViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 15);
    this.lockViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 16);
    this.onboardingViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 17);
    this.passcodeViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 18);
    this.premiumViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 19);
    this.requestCountryViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 20);
    this.setPasscodeViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 21);
    this.settingsViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 22);
    this.splashViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 23);
    this.tabsViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 24);
    this.torCountriesViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 25);
    this.vpnCountriesViewModelProvider = new DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(singletonCImpl, viewModelCImpl, 26);
  }

  /**
   * View model class name to its provider; LazyClassKeyMap looks a class up by its name, so no
   * view model class is loaded to build the map.
   */
  @Override
  public Map getHiltViewModelMap() {
    ImmutableMap.Builder<String, Object> builder = ImmutableMap.builderWithExpectedSize(27);
    builder.put(AddBookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) addBookmarkViewModelProvider);
    builder.put(AddSuggestionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) addSuggestionViewModelProvider);
    builder.put(AutoConnectViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) autoConnectViewModelProvider);
    builder.put(BookmarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) bookmarkViewModelProvider);
    builder.put(BridgeConfigurationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) bridgeConfigurationViewModelProvider);
    builder.put(ChooseSearchEngineViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) chooseSearchEngineViewModelProvider);
    builder.put(ClearBrowsingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) clearBrowsingViewModelProvider);
    builder.put(ConnectivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) connectivityViewModelProvider);
    builder.put(CustomBridgesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) customBridgesViewModelProvider);
    builder.put(CustomPasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) customPasscodeViewModelProvider);
    builder.put(DownloadsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) downloadsViewModelProvider);
    builder.put(ExperimentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) experimentViewModelProvider);
    builder.put(FolderBookmarksViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) folderBookmarksViewModelProvider);
    builder.put(GeckoBrowserViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) geckoBrowserViewModelProvider);
    builder.put(HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) historyViewModelProvider);
    builder.put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) homeViewModelProvider);
    builder.put(LockViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) lockViewModelProvider);
    builder.put(OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) onboardingViewModelProvider);
    builder.put(PasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) passcodeViewModelProvider);
    builder.put(PremiumViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) premiumViewModelProvider);
    builder.put(RequestCountryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) requestCountryViewModelProvider);
    builder.put(SetPasscodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) setPasscodeViewModelProvider);
    builder.put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) settingsViewModelProvider);
    builder.put(SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) splashViewModelProvider);
    builder.put(TabsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) tabsViewModelProvider);
    builder.put(TorCountriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) torCountriesViewModelProvider);
    builder.put(VpnCountriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, (Provider) vpnCountriesViewModelProvider);
    return LazyClassKeyMap.of(builder.build());
  }

  /**
   * No view model here is built with assisted injection.
   */
  @Override
  public Map getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }
}
