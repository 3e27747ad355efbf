/*
 * Declares the Hilt activity-level component, which sits below the retained activity component and
 * above the fragment and view components. It combines the per-activity injector interfaces with
 * ActivityComponent and Hilt's entry points. As a result, one object fills the @Inject members of
 * each listed activity type and also hands out builders for child FragmentComponent and
 * ViewComponent instances. An ActivityC$Builder bound to a given Activity creates an instance, and
 * bindings resolved through it follow that activity's lifetime. The class is abstract, so an
 * implementing subclass supplies every method body.
 */
package com.example.ornet.application;

import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionActivity;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionActivity_GeneratedInjector;
import com.example.ornet.ui.tabs.TabsActivity;
import com.example.ornet.ui.tabs.TabsActivity_GeneratedInjector;
import com.example.ornet.ui.authentication.resetpassword.ResetPasswordActivity;
import com.example.ornet.ui.authentication.resetpassword.ResetPasswordActivity_GeneratedInjector;
import com.example.ornet.ui.authentication.signIn.SignInActivity;
import com.example.ornet.ui.authentication.signIn.SignInActivity_GeneratedInjector;
import com.example.ornet.ui.more.profile.ProfileActivity;
import com.example.ornet.ui.more.profile.ProfileActivity_GeneratedInjector;
import com.example.ornet.ui.more.MoreActivity;
import com.example.ornet.ui.more.MoreActivity_GeneratedInjector;
import com.example.ornet.ui.autoconnect.AutoConnectActivity;
import com.example.ornet.ui.autoconnect.AutoConnectActivity_GeneratedInjector;
import com.example.ornet.ui.base.BaseActivity;
import com.example.ornet.ui.base.BaseActivity_GeneratedInjector;
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkActivity;
import com.example.ornet.ui.bookmarks.addbookmark.AddBookmarkActivity_GeneratedInjector;
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkActivity;
import com.example.ornet.ui.bookmarks.bookmarks.BookmarkActivity_GeneratedInjector;
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksActivity;
import com.example.ornet.ui.bookmarks.folderbookmarks.FolderBookmarksActivity_GeneratedInjector;
import com.example.ornet.ui.bridges.BridgeConfigurationActivity;
import com.example.ornet.ui.bridges.BridgeConfigurationActivity_GeneratedInjector;
import com.example.ornet.ui.bridges.country.BridgeCountryActivity;
import com.example.ornet.ui.bridges.country.BridgeCountryActivity_GeneratedInjector;
import com.example.ornet.ui.bridges.custom.CustomBridgesActivity;
import com.example.ornet.ui.bridges.custom.CustomBridgesActivity_GeneratedInjector;
import com.example.ornet.ui.browser.GeckoBrowserActivity;
import com.example.ornet.ui.browser.GeckoBrowserActivity_GeneratedInjector;
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingActivity;
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingActivity_GeneratedInjector;
import com.example.ornet.ui.browsertab.activities.history.HistoryActivity;
import com.example.ornet.ui.browsertab.activities.history.HistoryActivity_GeneratedInjector;
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeActivity;
import com.example.ornet.ui.browsertab.activities.passcode.PasscodeActivity_GeneratedInjector;
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockActivity;
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockActivity_GeneratedInjector;
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeActivity;
import com.example.ornet.ui.browsertab.activities.passcode.setpasscode.SetPasscodeActivity_GeneratedInjector;
import com.example.ornet.ui.browsertab.activities.preference.PreferenceActivity;
import com.example.ornet.ui.browsertab.activities.preference.PreferenceActivity_GeneratedInjector;
import com.example.ornet.ui.connecting.ConnectingActivity;
import com.example.ornet.ui.connecting.ConnectingActivity_GeneratedInjector;
import com.example.ornet.ui.connecting.torCountries.TorCountriesActivity;
import com.example.ornet.ui.connecting.torCountries.TorCountriesActivity_GeneratedInjector;
import com.example.ornet.ui.downloads.DownloadsActivity;
import com.example.ornet.ui.downloads.DownloadsActivity_GeneratedInjector;
import com.example.ornet.ui.experiment.ExperimentActivity;
import com.example.ornet.ui.experiment.ExperimentActivity_GeneratedInjector;
import com.example.ornet.ui.more.SettingsActivity;
import com.example.ornet.ui.more.SettingsActivity_GeneratedInjector;
import com.example.ornet.ui.more.general.GeneralActivity;
import com.example.ornet.ui.more.general.GeneralActivity_GeneratedInjector;
import com.example.ornet.ui.more.home.HomeActivity;
import com.example.ornet.ui.more.home.HomeActivity_GeneratedInjector;
import com.example.ornet.ui.more.premium.PremiumActivity;
import com.example.ornet.ui.more.premium.PremiumActivity_GeneratedInjector;
import com.example.ornet.ui.more.privacyandsecurity.PrivacyAndSecurityActivity;
import com.example.ornet.ui.more.privacyandsecurity.PrivacyAndSecurityActivity_GeneratedInjector;
import com.example.ornet.ui.onboarding.OnboardingActivity;
import com.example.ornet.ui.onboarding.OnboardingActivity_GeneratedInjector;
import com.example.ornet.ui.splash.SplashActivity;
import com.example.ornet.ui.splash.SplashActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The implements list is what links an activity type to this component: an activity whose injector
 * interface is absent here has no inject method on it. Injector interfaces listed without an
 * override below still pass their abstract methods on through inheritance. Hilt's managers cast
 * the component to the entry-point interfaces to fetch child builders and the ViewModel factory.
 */
public abstract class OrNetApplication_HiltComponents$ActivityC implements AutoConnectActivity_GeneratedInjector,
    AddSuggestionActivity_GeneratedInjector,
    TabsActivity_GeneratedInjector,
    ResetPasswordActivity_GeneratedInjector,
    SignInActivity_GeneratedInjector,
    ProfileActivity_GeneratedInjector,
    MoreActivity_GeneratedInjector,
    BaseActivity_GeneratedInjector,
    AddBookmarkActivity_GeneratedInjector,
    BookmarkActivity_GeneratedInjector,
    FolderBookmarksActivity_GeneratedInjector,
    BridgeConfigurationActivity_GeneratedInjector,
    BridgeCountryActivity_GeneratedInjector,
    CustomBridgesActivity_GeneratedInjector,
    GeckoBrowserActivity_GeneratedInjector,
    ClearBrowsingActivity_GeneratedInjector,
    HistoryActivity_GeneratedInjector,
    PasscodeActivity_GeneratedInjector,
    LockActivity_GeneratedInjector,
    SetPasscodeActivity_GeneratedInjector,
    PreferenceActivity_GeneratedInjector,
    ConnectingActivity_GeneratedInjector,
    TorCountriesActivity_GeneratedInjector,
    DownloadsActivity_GeneratedInjector,
    ExperimentActivity_GeneratedInjector,
    SettingsActivity_GeneratedInjector,
    GeneralActivity_GeneratedInjector,
    HomeActivity_GeneratedInjector,
    PremiumActivity_GeneratedInjector,
    PrivacyAndSecurityActivity_GeneratedInjector,
    OnboardingActivity_GeneratedInjector,
    SplashActivity_GeneratedInjector,
    ActivityComponent,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {
  // Returns a builder for a FragmentComponent child. FragmentComponentManager reaches it through
  // FragmentComponentBuilderEntryPoint, so fragments hosted by the activity resolve bindings with
  // this component as their parent.
  @Override
  public abstract FragmentComponentBuilder fragmentComponentBuilder();

  // Supplies the factory that DefaultViewModelFactories uses to wrap the activity's default
  // ViewModelProvider.Factory, so ViewModels requested from the activity can be built from Hilt
  // bindings.
  @Override
  public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

  // Sets the @Inject fields and methods of the given activity from this component's bindings. It
  // has to run before the activity reads any injected member, or those members are still unset.
  // The parameter type decides what gets injected: members of that type and its supertypes.
  @Override
  public abstract void injectAddBookmarkActivity(AddBookmarkActivity activity);

  // Members injection for AutoConnectActivity, with the same ordering rule as the other inject
  // methods.
  @Override
  public abstract void injectAutoConnectActivity(AutoConnectActivity activity);

  // Takes a BaseActivity, so only members declared on BaseActivity and its supertypes are set; a
  // subclass instance passed here would not get members declared only on that subclass.
  @Override
  public abstract void injectBaseActivity(BaseActivity activity);

  // Members injection for BookmarkActivity.
  @Override
  public abstract void injectBookmarkActivity(BookmarkActivity activity);

  // Members injection for BridgeConfigurationActivity.
  @Override
  public abstract void injectBridgeConfigurationActivity(BridgeConfigurationActivity activity);

  // Members injection for BridgeCountryActivity.
  @Override
  public abstract void injectBridgeCountryActivity(BridgeCountryActivity activity);

  // Members injection for ClearBrowsingActivity.
  @Override
  public abstract void injectClearBrowsingActivity(ClearBrowsingActivity activity);

  // Members injection for ConnectingActivity.
  @Override
  public abstract void injectConnectingActivity(ConnectingActivity activity);

  // Members injection for CustomBridgesActivity.
  @Override
  public abstract void injectCustomBridgesActivity(CustomBridgesActivity activity);

  // Members injection for DownloadsActivity.
  @Override
  public abstract void injectDownloadsActivity(DownloadsActivity activity);

  // Members injection for ExperimentActivity.
  @Override
  public abstract void injectExperimentActivity(ExperimentActivity activity);

  // Members injection for FolderBookmarksActivity.
  @Override
  public abstract void injectFolderBookmarksActivity(FolderBookmarksActivity activity);

  // Members injection for GeckoBrowserActivity; its fragments get their parent from this same
  // component.
  @Override
  public abstract void injectGeckoBrowserActivity(GeckoBrowserActivity activity);

  // Members injection for GeneralActivity.
  @Override
  public abstract void injectGeneralActivity(GeneralActivity activity);

  // Members injection for HistoryActivity.
  @Override
  public abstract void injectHistoryActivity(HistoryActivity activity);

  // Members injection for HomeActivity.
  @Override
  public abstract void injectHomeActivity(HomeActivity activity);

  // Members injection for LockActivity.
  @Override
  public abstract void injectLockActivity(LockActivity activity);

  // Members injection for OnboardingActivity.
  @Override
  public abstract void injectOnboardingActivity(OnboardingActivity activity);

  // Members injection for PasscodeActivity.
  @Override
  public abstract void injectPasscodeActivity(PasscodeActivity activity);

  // Members injection for PreferenceActivity.
  @Override
  public abstract void injectPreferenceActivity(PreferenceActivity activity);

  // Members injection for PremiumActivity.
  @Override
  public abstract void injectPremiumActivity(PremiumActivity activity);

  // Members injection for PrivacyAndSecurityActivity.
  @Override
  public abstract void injectPrivacyAndSecurityActivity(PrivacyAndSecurityActivity activity);

  // Members injection for SetPasscodeActivity.
  @Override
  public abstract void injectSetPasscodeActivity(SetPasscodeActivity activity);

  // Members injection for SettingsActivity.
  @Override
  public abstract void injectSettingsActivity(SettingsActivity activity);

  // Members injection for SplashActivity.
  @Override
  public abstract void injectSplashActivity(SplashActivity activity);

  // Members injection for TorCountriesActivity.
  @Override
  public abstract void injectTorCountriesActivity(TorCountriesActivity activity);

  // Returns a builder for a ViewComponent child. ViewComponentManager uses it for views whose
  // context is this activity, which gives those views access to activity-level bindings.
  @Override
  public abstract ViewComponentBuilder viewComponentBuilder();
}
