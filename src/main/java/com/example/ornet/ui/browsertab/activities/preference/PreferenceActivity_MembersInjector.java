/*
 * Fills a PreferenceActivity's dependencies for Dagger. create() wraps two providers, and
 * injectMembers() takes one value from each and assigns it: the TorManager goes through the
 * base-activity injector and the TabsRepository through the static setter here.
 */
package com.example.ornet.ui.browsertab.activities.preference;

import com.example.ornet.common.torconnection.TorManager;
import com.example.ornet.domain.repo.local.TabsRepository;
import com.example.ornet.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PreferenceActivity_MembersInjector
  implements MembersInjector<PreferenceActivity>
{
  public final Provider<TabsRepository> tabsRepositoryProvider;
  public final Provider<TorManager> torManagerProvider;

  public PreferenceActivity_MembersInjector(Provider<TorManager> torManagerProvider, Provider<TabsRepository> tabsRepositoryProvider)
  {
    this.torManagerProvider = torManagerProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
  }

  public static MembersInjector<PreferenceActivity> create(Provider<TorManager> torManagerProvider, Provider<TabsRepository> tabsRepositoryProvider)
  {
    return new PreferenceActivity_MembersInjector(torManagerProvider, tabsRepositoryProvider);
  }

  /**
   * Static, so the field can be set without an injector instance; it writes the field directly
   * with no null check, so a null argument leaves it null.
   */
  public static void injectTabsRepository(PreferenceActivity activity, TabsRepository tabsRepository)
  {
    activity.tabsRepository = tabsRepository;
  }

  public void injectMembers(PreferenceActivity activity)
  {
    // The base-class TorManager field is filled before the activity's own field, and each provider
    // is asked again on every injectMembers() call.
    BaseActivity_MembersInjector.injectTorManager(activity, (TorManager)this.torManagerProvider.get());
    injectTabsRepository(activity, (TabsRepository)this.tabsRepositoryProvider.get());
  }
}
