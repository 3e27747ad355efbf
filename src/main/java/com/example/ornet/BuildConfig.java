package com.example.ornet;

/** Build constants, written by hand in the form the Android build generates; kept in step with the manifest. */
public final class BuildConfig {
  public static final String VERSION_NAME = "1.0.0";
}
