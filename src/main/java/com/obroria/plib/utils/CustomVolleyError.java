/*
 * Turns a Volley error into a short user-facing message by checking its class.
 */
package com.obroria.plib.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public final class CustomVolleyError {

  public static final CustomVolleyError INSTANCE = new CustomVolleyError();

  public static String getErrorMessage(VolleyError volleyError){
      // Checks run in order and the first matching type wins; anything else, including null since
      // instanceof is false for null, falls through to the generic message.
      if (volleyError instanceof NetworkError) {
        return "Network error occurred!";
      } else if (volleyError instanceof TimeoutError) {
        return "Request timed out!";
      } else if (volleyError instanceof AuthFailureError) {
        return "Authentication failed!";
      } else {
        return "An unexpected error occurred!";
      }
  }
}
