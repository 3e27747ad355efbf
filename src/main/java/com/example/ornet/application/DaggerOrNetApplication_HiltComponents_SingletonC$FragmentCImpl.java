/*
 * Fragment component that performs field injection for the app's fragments and bottom sheets. Only
 * TorPanelBottomSheet has a field set, with a TorManager taken from the singleton component's
 * provider. The other inject methods accept their argument and leave it untouched. ViewModel
 * factory lookups are forwarded to the parent activity component. View components come from a
 * builder that takes no parent state.
 */
package com.example.ornet.application;

import com.example.ornet.ui.tabs.fragments.PrivateTabFragment;
import com.example.ornet.ui.tabs.fragments.NormalTabFragment;
import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.ui.browser.fragment.PreviewBottomSheetFragment;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionBottomSheet;
import com.example.ornet.ui.browsertab.suggestionMenu.SuggestionBottomSheetFragment;
import com.example.ornet.ui.connecting.torPanel.TorPanelBottomSheet;
import com.example.ornet.ui.connecting.torPanel.TorPanelBottomSheet_MembersInjector;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class DaggerOrNetApplication_HiltComponents_SingletonC$FragmentCImpl extends OrNetApplication_HiltComponents$FragmentC {
  public final DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  public DaggerOrNetApplication_HiltComponents_SingletonC$FragmentCImpl(
      DaggerOrNetApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerOrNetApplication_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerOrNetApplication_HiltComponents_SingletonC$ActivityCImpl activityCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates, so a fragment resolves ViewModel factories exactly as its host activity does.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    // A new builder is returned on every call, with no reference to this or any parent component.
    return new DaggerOrNetApplication_HiltComponents_SingletonC$ViewWithFragmentCBuilder();
  }

  @Override
  public void injectPreviewBottomSheetFragment(PreviewBottomSheetFragment fragment) {
  }

  @Override
  public void injectTorPanelBottomSheet(TorPanelBottomSheet sheet) {
    // The TorManager comes from the singleton component's provider field, so its lifetime is
    // decided there and not by this fragment component.
    TorPanelBottomSheet_MembersInjector.injectTorManager(sheet, (TorManager) singletonCImpl.provideTorConnectionManagerProvider.get());
  }

  @Override
  public void injectAddSuggestionBottomSheet(AddSuggestionBottomSheet sheet) {
  }

  @Override
  public void injectSuggestionBottomSheetFragment(SuggestionBottomSheetFragment fragment) {
  }

  @Override
  public void injectNormalTabFragment(NormalTabFragment normalTabFragment) {
  }

  @Override
  public void injectPrivateTabFragment(PrivateTabFragment privateTabFragment) {
  }
}
