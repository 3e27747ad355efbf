package com.example.ornet.ui.browsertab;

import dagger.internal.IdentifierNameString;

/**
 * Name of the view model class under which HomeViewModel's key-map entry is stored, so the class is not
 * loaded to build the map.
 */
@IdentifierNameString
public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.ornet.ui.browsertab.HomeViewModel";
}
