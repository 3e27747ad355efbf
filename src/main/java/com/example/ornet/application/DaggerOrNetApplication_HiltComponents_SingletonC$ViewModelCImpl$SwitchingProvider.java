/*
 * Builds one ViewModel for each call to get(), with the kind fixed by the byte id given when the
 * provider is constructed. The switch in get() picks a case that gathers that ViewModel's
 * constructor arguments and returns a new instance. Shared services come from providers on the
 * singleton component. DAOs are taken from the database module and the app database, then wrapped
 * in repositories created fresh in that call. The ViewModel component supplies the history
 * repository and the SavedStateHandle. Neither component reference nor the id changes after
 * construction, so each instance always produces the same ViewModel type.
 */
package com.example.ornet.application;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.data.local.AppDatabase;
import com.example.ornet.data.local.bookmarks.BookmarksDao;
import com.example.ornet.data.local.folders.BookmarkFolderDao;
import com.example.ornet.data.local.frequents.FrequentsDao;
import com.example.ornet.data.local.history.HistoryDao;
import com.example.ornet.data.local.searched_history.SearchedHistoryDao;
import com.example.ornet.data.local.suggestion.SuggestionDao;
import com.example.ornet.data.remote.ipapi.IpApi;
import com.example.ornet.data.remote.ipapi.IpApiProxied;
import com.example.ornet.di.DatabaseModule;
import com.example.ornet.di.DatabaseModule_ProvideBookmarkDaoFactory;
import com.example.ornet.di.DatabaseModule_ProvideFolderDaoFactory;
import com.example.ornet.di.DatabaseModule_ProvideFrequentsDaoFactory;
import com.example.ornet.di.DatabaseModule_ProvideHistoryDaoFactory;
import com.example.ornet.di.DatabaseModule_ProvideSuggestionDaoFactory;
import com.example.ornet.di.DatabaseModule_ProvidesSearchedHistoryDaoFactory;
import com.example.ornet.domain.repo.local.BookmarkFolderRepository;
import com.example.ornet.domain.repo.local.BookmarkRepository;
import com.example.ornet.domain.repo.local.DataWipeOutRepository;
import com.example.ornet.domain.repo.local.FrequentRepository;
import com.example.ornet.domain.repo.local.HistoryRepository;
import com.example.ornet.domain.repo.local.SearchSuggestionRepository;
import com.example.ornet.domain.repo.local.SearchedHistoryRepository;
import com.example.ornet.domain.repo.local.SettingsRepository;
import com.example.ornet.domain.repo.local.SuggestionRepository;
import com.example.ornet.domain.repo.local.TabsRepository;
import com.example.ornet.domain.repo.remote.NewsRepository;
import com.example.ornet.domain.repo.remote.ParseRepository;
import com.example.ornet.domain.repo.remote.UserRepository;
import com.example.ornet.ui.autoconnect.AutoConnectViewModel;
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkViewModel;
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel;
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksViewModel;
import com.example.ornet.ui.bridges.BridgeConfigurationViewModel;
import com.example.ornet.ui.bridges.custom.CustomBridgesViewModel;
import com.example.ornet.ui.browser.GeckoBrowserViewModel;
import com.example.ornet.ui.browsertab.HomeViewModel;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionViewModel;
import com.example.ornet.ui.browsertab.activities.chooseSearchEngine.ChooseSearchEngineViewModel;
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingViewModel;
import com.example.ornet.ui.browsertab.activities.history.HistoryViewModel;
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeViewModel;
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockViewModel;
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeViewModel;
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeViewModel;
import com.example.ornet.ui.connecting.ConnectivityViewModel;
import com.example.ornet.ui.connecting.torCountries.TorCountriesViewModel;
import com.example.ornet.ui.connecting.vpn.VpnCountriesViewModel;
import com.example.ornet.ui.connecting.vpn.request.RequestCountryViewModel;
import com.example.ornet.ui.downloads.DownloadsViewModel;
import com.example.ornet.ui.experiment.ExperimentViewModel;
import com.example.ornet.ui.authentication.resetpassword.ResetPasswordViewModel;
import com.example.ornet.ui.more.SettingsViewModel;
import com.example.ornet.ui.more.profile.ProfileViewModel;
import com.example.ornet.ui.more.premium.PremiumViewModel;
import com.example.ornet.ui.onboarding.OnboardingViewModel;
import com.example.ornet.ui.splash.SplashViewModel;
import com.example.ornet.ui.tabs.TabsViewModel;
import com.example.ornet.util.LocalIpLocationPrefsWriter;
import com.evtador.EvtaDor;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Provides the ViewModel chosen by id, building it on every call to get(). Dependencies come
 * either through the singleton component's providers or as repositories created on the spot. Case
 * numbers follow the alphabetical order of the ViewModel simple names, from AddBookmarkViewModel
 * at 0 to VpnCountriesViewModel at 26; ProfileViewModel (27) and ResetPasswordViewModel (28)
 * were added after them. Adding or removing a ViewModel shifts the numbers after it,
 * and every place that creates this provider must use the same numbering.
 */
public final class DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider
    implements Provider {

  /**
   * Singleton component read directly by most cases: it holds the settings, user, tabs, news,
   * search-suggestion, downloader, Tor, IP-lookup and coroutine-scope providers, the app database
   * provider, and the database and application-context modules.
   */
  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  /**
   * ViewModel-scoped component, used for historyRepository(), for savedStateHandle (cases 8 and
   * 21), and for its own singletonCImpl reference, which several cases use in place of the field
   * above.
   */
  public final DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl;

  /**
   * Kept as a byte, so only ids 0 to 127 survive the narrowing. The 29 cases used here, 0 to 28,
   * fit.
   */
  public final byte id;

  /**
   * Stores both component references without checking them for null. An id outside 0 to 28 is only
   * detected later, when get() reaches the default branch.
   */
  public DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider(

  DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,

  DaggerOrNetApplication_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.viewModelCImpl = viewModelCImpl;
    // The cast keeps only the low eight bits as a signed value. For example, 28 stays 28, 200
    // becomes -56 and reaches the default branch, and 300 becomes 44, which also reaches default.
    // An id of 256 would become 0 and silently select AddBookmarkViewModel.
    this.id = (byte) id;
  }

  /**
   * Returns Object, so the caller casts the result to the ViewModel type it expects. This method
   * keeps no cache: two calls with the same id give two distinct ViewModels and two sets of any
   * repositories built with new.
   */
  @Override
  public Object get() {
    // Switching on a byte promotes it to int. The case labels 0 to 28 therefore compare directly,
    // and the negative values produced by the narrowing fall through to default.
    switch (id) {
      case 0: // com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkViewModel
      {
        // Local alias for the singleton reference held by the ViewModel component. The database
        // module and database provider below are read through it rather than through this
        // provider's own singletonCImpl field.
        DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
        // The database provider is asked once for each DAO. The AppDatabase result is cast because
        // the provider's get() returns Object.
        BookmarksDao bookmarksDao = DatabaseModule_ProvideBookmarkDaoFactory.provideBookmarkDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        BookmarkRepository bookmarkRepository = new BookmarkRepository(bookmarksDao);
        BookmarkFolderDao folderDao = DatabaseModule_ProvideFolderDaoFactory.provideFolderDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        // The folder repository wraps its own folder DAO, separate from the bookmark DAO above,
        // and the two repositories are passed in that order.
        BookmarkFolderRepository folderRepository = new BookmarkFolderRepository(folderDao);
        return new AddBookmarkViewModel(bookmarkRepository, folderRepository);
      }

      case 1: // com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionViewModel
      {
        // This case reaches the database module and provider through the singletonCImpl field, not
        // through viewModelCImpl.
        SuggestionDao suggestionDao = DatabaseModule_ProvideSuggestionDaoFactory.provideSuggestionDao(singletonCImpl.databaseModule, (AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());
        // The SuggestionRepository is created here, so each AddSuggestionViewModel gets its own
        // repository instance.
        return new AddSuggestionViewModel(new SuggestionRepository(suggestionDao));
      }

      case 2: // com.example.ornet.ui.autoconnect.AutoConnectViewModel
      // Needs no dependencies, so the constructor takes no arguments.
      return new AutoConnectViewModel();

      case 3: // com.example.ornet.ui.bookmarks.bookmarks.BookmarkViewModel
      {
        // Same wiring as case 0, with the bookmark repository first and the folder repository
        // second, but the result is BookmarkViewModel.
        DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
        BookmarksDao bookmarksDao = DatabaseModule_ProvideBookmarkDaoFactory.provideBookmarkDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        BookmarkRepository bookmarkRepository = new BookmarkRepository(bookmarksDao);
        BookmarkFolderDao folderDao = DatabaseModule_ProvideFolderDaoFactory.provideFolderDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        BookmarkFolderRepository folderRepository = new BookmarkFolderRepository(folderDao);
        return new BookmarkViewModel(bookmarkRepository, folderRepository);
      }

      case 4: // com.example.ornet.ui.bridges.BridgeConfigurationViewModel
      // Built with no arguments, like cases 2, 16 and 18.
      return new BridgeConfigurationViewModel();

      case 5: // com.example.ornet.ui.browsertab.activities.chooseSearchEngine.ChooseSearchEngineViewModel
      // The settings repository comes from the singleton provider rather than being created here,
      // unlike the DAO-backed repositories.
      return new ChooseSearchEngineViewModel((SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get());

      case 6: // com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingViewModel
      {
        // The history repository comes from the ViewModel component's historyRepository() method
        // instead of being built from a DAO in this case.
        HistoryRepository historyRepository = viewModelCImpl.historyRepository();
        DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
        SearchedHistoryDao searchedHistoryDao = DatabaseModule_ProvidesSearchedHistoryDaoFactory.providesSearchedHistoryDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        // The searched-history repository is created inline and passed second, after the history
        // repository.
        return new ClearBrowsingViewModel(historyRepository, new SearchedHistoryRepository(searchedHistoryDao));
      }

      case 7: // com.example.ornet.ui.connecting.ConnectivityViewModel
      // Arguments are passed in the order IpApi, IpApiProxied, settings repository, local IP
      // location writer, application Context. Each of the first four is cast from its provider's
      // Object result.
      return new ConnectivityViewModel((IpApi) singletonCImpl.provideIpAPiProvider.get(), (IpApiProxied) singletonCImpl.provideIpAPiProxiedProvider.get(), (SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get(), (LocalIpLocationPrefsWriter) singletonCImpl.localIpLocationPrefsWriterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 8: // com.example.ornet.ui.bridges.custom.CustomBridgesViewModel
      {
        // The SavedStateHandle belongs to the ViewModel component, so this ViewModel receives the
        // handle of the component that created this provider.
        SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
        // The Tor connection manager is taken from a singleton provider and cast to TorManager.
        return new CustomBridgesViewModel(savedStateHandle, (TorManager) singletonCImpl.provideTorConnectionManagerProvider.get());
      }

      case 9: // com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeViewModel
      {
        DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
        // The database module is read once and reused for all six DAO factory calls that follow.
        DatabaseModule databaseModule = viewModelSingleton.databaseModule;
        BookmarksDao bookmarksDao = DatabaseModule_ProvideBookmarkDaoFactory.provideBookmarkDao(databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        BookmarkFolderDao folderDao = DatabaseModule_ProvideFolderDaoFactory.provideFolderDao(databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        // Every DAO in this case is built from the same database module with a fresh call to the
        // database provider.
        FrequentsDao frequentsDao = DatabaseModule_ProvideFrequentsDaoFactory.provideFrequentsDao(databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        HistoryDao historyDao = DatabaseModule_ProvideHistoryDaoFactory.provideHistoryDao(databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        SuggestionDao suggestionDao = DatabaseModule_ProvideSuggestionDaoFactory.provideSuggestionDao(databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        SearchedHistoryDao searchedHistoryDao = DatabaseModule_ProvidesSearchedHistoryDaoFactory.providesSearchedHistoryDao(databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        // Tabs repository, downloader and settings repository come from singleton providers, so
        // they are not tied to this ViewModel's lifetime the way the DAO-based objects built here
        // are.
        TabsRepository tabsRepository = (TabsRepository) viewModelSingleton.provideTabsRepositoryProvider.get();
        EvtaDor downloader = (EvtaDor) viewModelSingleton.provideEvtaDorProvider.get();
        SettingsRepository settingsRepository = (SettingsRepository) viewModelSingleton.provideSettingsRepositoryModuleProvider.get();
        // The wipe-out repository takes the six DAOs, then tabs, downloader and settings, in
        // exactly this order. Changing the constructor's parameter order requires reordering these
        // arguments.
        DataWipeOutRepository dataWipeOutRepository = new DataWipeOutRepository(bookmarksDao, folderDao, frequentsDao, historyDao, suggestionDao, searchedHistoryDao, tabsRepository, downloader, settingsRepository);
        // The resulting ViewModel receives only the wipe-out repository and none of the individual
        // DAOs.
        return new CustomPasscodeViewModel(dataWipeOutRepository);
      }

      case 10: // com.example.ornet.ui.downloads.DownloadsViewModel
      // Receives the downloader from a singleton provider and the application Context from the
      // context module.
      return new DownloadsViewModel((EvtaDor) singletonCImpl.provideEvtaDorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

      case 11: // com.example.ornet.ui.experiment.ExperimentViewModel
      // A new ParseRepository is created on every call, while the settings and user repositories
      // come from singleton providers.
      return new ExperimentViewModel((SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get(), new ParseRepository(), (UserRepository) singletonCImpl.provideUserRepositoryProvider.get());

      case 12: // com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksViewModel
      {
        DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
        // Only the bookmark DAO is needed here, with no folder repository, unlike cases 0 and 3.
        BookmarksDao bookmarksDao = DatabaseModule_ProvideBookmarkDaoFactory.provideBookmarkDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        return new FolderBookmarksViewModel(new BookmarkRepository(bookmarksDao));
      }

      case 13: // com.example.ornet.ui.browser.GeckoBrowserViewModel
      {
        // Gathers eight dependencies for the browser ViewModel: some from singleton providers, two
        // repositories built from DAOs, and history from the ViewModel component.
        TabsRepository tabsRepository = (TabsRepository) singletonCImpl.provideTabsRepositoryProvider.get();
        // The suggestion DAO is read through this provider's singletonCImpl field.
        SuggestionDao suggestionDao = DatabaseModule_ProvideSuggestionDaoFactory.provideSuggestionDao(singletonCImpl.databaseModule, (AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());
        SuggestionRepository suggestionRepository = new SuggestionRepository(suggestionDao);
        SettingsRepository settingsRepository = (SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get();
        HistoryRepository historyRepository = viewModelCImpl.historyRepository();
        DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
        // The searched-history DAO is read through viewModelCImpl.singletonCImpl.
        SearchedHistoryDao searchedHistoryDao = DatabaseModule_ProvidesSearchedHistoryDaoFactory.providesSearchedHistoryDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        SearchedHistoryRepository searchedHistoryRepository = new SearchedHistoryRepository(searchedHistoryDao);
        SearchSuggestionRepository searchSuggestionRepository = (SearchSuggestionRepository) singletonCImpl.provideSearchSuggestionRepositoryProvider.get();
        NewsRepository newsRepository = (NewsRepository) singletonCImpl.provideNewsRepositoryProvider.get();
        UserRepository userRepository = (UserRepository) singletonCImpl.provideUserRepositoryProvider.get();
        // The argument order is tabs, suggestion, settings, history, searched history, search
        // suggestion, news, user. It matches the locals above, not the order in which they were
        // fetched.
        return new GeckoBrowserViewModel(tabsRepository, suggestionRepository, settingsRepository, historyRepository, searchedHistoryRepository, searchSuggestionRepository, newsRepository, userRepository);
      }

      case 14: // com.example.ornet.ui.browsertab.activities.history.HistoryViewModel
      // The only dependency comes from the ViewModel component's historyRepository().
      return new HistoryViewModel(viewModelCImpl.historyRepository());

      case 15: // com.example.ornet.ui.browsertab.HomeViewModel
      {
        // Suggestion and frequents DAOs are each wrapped in a new repository. The settings
        // repository is fetched inline as the third argument.
        SuggestionDao suggestionDao = DatabaseModule_ProvideSuggestionDaoFactory.provideSuggestionDao(singletonCImpl.databaseModule, (AppDatabase) singletonCImpl.provideAppDatabaseProvider.get());
        SuggestionRepository suggestionRepository = new SuggestionRepository(suggestionDao);
        DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
        FrequentsDao frequentsDao = DatabaseModule_ProvideFrequentsDaoFactory.provideFrequentsDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        FrequentRepository frequentRepository = new FrequentRepository(frequentsDao);
        return new HomeViewModel(suggestionRepository, frequentRepository, (SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get());
      }

      case 16: // com.example.ornet.ui.browsertab.activities.passcode.applocked.LockViewModel
      // Built with no arguments.
      return new LockViewModel();

      case 17: // com.example.ornet.ui.onboarding.OnboardingViewModel
      {
        // The application Context comes from the context module and is passed as the first
        // constructor argument.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        SettingsRepository settingsRepository = (SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get();
        TabsRepository tabsRepository = (TabsRepository) singletonCImpl.provideTabsRepositoryProvider.get();
        UserRepository userRepository = (UserRepository) singletonCImpl.provideUserRepositoryProvider.get();
        HistoryRepository historyRepository = viewModelCImpl.historyRepository();
        DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
        SearchedHistoryDao searchedHistoryDao = DatabaseModule_ProvidesSearchedHistoryDaoFactory.providesSearchedHistoryDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        SearchedHistoryRepository searchedHistoryRepository = new SearchedHistoryRepository(searchedHistoryDao);
        // The CoroutineScope comes from a singleton provider, so work launched on it is not bound
        // to this ViewModel's own scope.
        CoroutineScope scope = (CoroutineScope) singletonCImpl.providesCoroutineScopeProvider.get();
        // The seven arguments run from the Context first to the coroutine scope last.
        return new OnboardingViewModel(context, settingsRepository, tabsRepository, userRepository, historyRepository, searchedHistoryRepository, scope);
      }

      case 18: // com.example.ornet.ui.browsertab.activities.passcode.PasscodeViewModel
      // Built with no arguments.
      return new PasscodeViewModel();

      case 19: // com.example.ornet.ui.more.premium.PremiumViewModel
      // Takes the same three kinds of dependency as case 11, in the same order, with a new
      // ParseRepository created here.
      return new PremiumViewModel((SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get(), new ParseRepository(), (UserRepository) singletonCImpl.provideUserRepositoryProvider.get());

      case 20: // com.example.ornet.ui.connecting.vpn.request.RequestCountryViewModel
      // Needs only the settings repository from the singleton provider.
      return new RequestCountryViewModel((SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get());

      case 21: // com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeViewModel
      {
        // As in case 8, the handle comes from the ViewModel component, and here it is paired with
        // the application Context.
        SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
        return new SetPasscodeViewModel(savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      }

      case 22: // com.example.ornet.ui.more.SettingsViewModel
      // The argument order differs from cases 11 and 19: ParseRepository comes first, then user,
      // then settings.
      return new SettingsViewModel(new ParseRepository(), (UserRepository) singletonCImpl.provideUserRepositoryProvider.get(), (SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get());

      case 23: // com.example.ornet.ui.splash.SplashViewModel
      {
        // The dependencies match those of OnboardingViewModel except that there is no coroutine
        // scope, and history and searched history are passed in the reverse order.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
        SettingsRepository settingsRepository = (SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get();
        TabsRepository tabsRepository = (TabsRepository) singletonCImpl.provideTabsRepositoryProvider.get();
        UserRepository userRepository = (UserRepository) singletonCImpl.provideUserRepositoryProvider.get();
        DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl viewModelSingleton = viewModelCImpl.singletonCImpl;
        SearchedHistoryDao searchedHistoryDao = DatabaseModule_ProvidesSearchedHistoryDaoFactory.providesSearchedHistoryDao(viewModelSingleton.databaseModule, (AppDatabase) viewModelSingleton.provideAppDatabaseProvider.get());
        SearchedHistoryRepository searchedHistoryRepository = new SearchedHistoryRepository(searchedHistoryDao);
        HistoryRepository historyRepository = viewModelCImpl.historyRepository();
        // Searched history comes before history here, which is the opposite of case 17.
        return new SplashViewModel(context, settingsRepository, tabsRepository, userRepository, searchedHistoryRepository, historyRepository);
      }

      case 24: // com.example.ornet.ui.tabs.TabsViewModel
      // Receives the singleton tabs repository and the singleton coroutine scope that case 17 also
      // uses.
      return new TabsViewModel((TabsRepository) singletonCImpl.provideTabsRepositoryProvider.get(), (CoroutineScope) singletonCImpl.providesCoroutineScopeProvider.get());

      case 25: // com.example.ornet.ui.connecting.torCountries.TorCountriesViewModel
      {
        // Passes the Application object from the context module rather than a plain Context, as
        // the constructor requires.
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
        return new TorCountriesViewModel(application);
      }

      case 26: // com.example.ornet.ui.connecting.vpn.VpnCountriesViewModel
      // Needs only the settings repository, like case 20.
      return new VpnCountriesViewModel((SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get());

      case 27: // com.example.ornet.ui.more.profile.ProfileViewModel
      // User repository first, then settings, both from singleton providers.
      return new ProfileViewModel((UserRepository) singletonCImpl.provideUserRepositoryProvider.get(), (SettingsRepository) singletonCImpl.provideSettingsRepositoryModuleProvider.get());

      case 28: // com.example.ornet.ui.authentication.resetpassword.ResetPasswordViewModel
      // Needs only the user repository from its singleton provider.
      return new ResetPasswordViewModel((UserRepository) singletonCImpl.provideUserRepositoryProvider.get());

      // Any id outside 0 to 28 ends here, and the thrown AssertionError carries the unknown id.
      default: throw new AssertionError(id);
    }
  }
}
