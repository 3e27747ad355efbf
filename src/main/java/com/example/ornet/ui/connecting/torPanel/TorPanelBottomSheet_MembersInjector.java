/*
 * Sets the single TorManager field of a TorPanelBottomSheet for Dagger: create() wraps the
 * provider, and injectMembers() passes one value from it to the static setter.
 */
package com.example.ornet.ui.connecting.torPanel;

import com.example.ornet.common.torconnection.TorManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TorPanelBottomSheet_MembersInjector
  implements MembersInjector<TorPanelBottomSheet>
{
  public final Provider<TorManager> torManagerProvider;

  public TorPanelBottomSheet_MembersInjector(Provider<TorManager> torManagerProvider)
  {
    this.torManagerProvider = torManagerProvider;
  }

  public static MembersInjector<TorPanelBottomSheet> create(Provider<TorManager> torManagerProvider)
  {
    return new TorPanelBottomSheet_MembersInjector(torManagerProvider);
  }

  /**
   * Writes the field directly, so a null argument leaves it null; being static, it can set the
   * field without an injector instance.
   */
  public static void injectTorManager(TorPanelBottomSheet sheet, TorManager torManager)
  {
    sheet.torManager = torManager;
  }

  public void injectMembers(TorPanelBottomSheet sheet)
  {
    injectTorManager(sheet, (TorManager)this.torManagerProvider.get());
  }
}
