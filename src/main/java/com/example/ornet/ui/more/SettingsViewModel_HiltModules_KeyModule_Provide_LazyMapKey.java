package com.example.ornet.ui.more;

import dagger.internal.IdentifierNameString;

/**
 * Name of the view model class under which SettingsViewModel's key-map entry is stored, so the class is not
 * loaded to build the map.
 */
@IdentifierNameString
public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.ornet.ui.more.SettingsViewModel";
}
