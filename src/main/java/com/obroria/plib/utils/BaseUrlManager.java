package com.obroria.plib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class BaseUrlManager {
  public static final BaseUrlManager INSTANCE = new BaseUrlManager();

  /**
   * Save base_url to shared preferences
   */
  public static void saveBaseUrl(Context context, String baseUrl) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("base_url", baseUrl);
    editor.apply(); // Use apply() to save asynchronously
  }

  /**
   * Retrieve base_url from shared preferences
   */
  public static String retrieveBaseUrl(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    return sharedPreferences.getString("base_url", null); // Returns null if not found
  }

  /**
   * Clear base_url from shared preferences
   */
  public static void clearBaseUrl(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.remove("base_url");
    editor.apply();
  }
}
