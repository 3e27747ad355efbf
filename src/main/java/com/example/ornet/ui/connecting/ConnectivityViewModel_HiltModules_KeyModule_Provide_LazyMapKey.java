package com.example.ornet.ui.connecting;

import dagger.internal.IdentifierNameString;

/**
 * Name of the view model class under which ConnectivityViewModel's key-map entry is stored, so the class is not
 * loaded to build the map.
 */
@IdentifierNameString
public final class ConnectivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.ornet.ui.connecting.ConnectivityViewModel";
}
