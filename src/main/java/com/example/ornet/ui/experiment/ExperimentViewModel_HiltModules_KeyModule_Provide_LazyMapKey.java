package com.example.ornet.ui.experiment;

import dagger.internal.IdentifierNameString;

/**
 * Name of the view model class under which ExperimentViewModel's key-map entry is stored, so the class is not
 * loaded to build the map.
 */
@IdentifierNameString
public final class ExperimentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.ornet.ui.experiment.ExperimentViewModel";
}
