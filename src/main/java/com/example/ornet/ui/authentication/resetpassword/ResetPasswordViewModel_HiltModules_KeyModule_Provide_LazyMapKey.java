package com.example.ornet.ui.authentication.resetpassword;

import dagger.internal.IdentifierNameString;

/**
 * Name of the view model class under which ResetPasswordViewModel's key-map entry is stored, so the class is not
 * loaded to build the map.
 */
public final class ResetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @IdentifierNameString
  public static String lazyClassKeyName = "com.example.ornet.ui.authentication.resetpassword.ResetPasswordViewModel";
}
