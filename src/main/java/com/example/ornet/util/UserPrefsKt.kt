/*
 * Finds every .xml preference file in the app's shared_prefs directory, opens each by its file
 * name and walks all of its stored entries.
 */
package com.example.ornet.util

import android.content.Context
import java.io.File

fun Context.readAllSharedPrefs() {
    val prefsDir = File(this.filesDir.parentFile, "shared_prefs")

    if (prefsDir.exists() && prefsDir.isDirectory) {
        // listFiles returns null on an I/O error, so an empty array keeps the loop from failing.
        val prefFiles = prefsDir.listFiles { file -> file.extension == "xml" } ?: emptyArray()

        for (prefFile in prefFiles) {
            // Get preferences name without the `.xml` extension
            val prefsName = prefFile.nameWithoutExtension
            // Opening by the bare name maps back to the same file because the directory holds one
            // file per preferences name.
            val sharedPreferences = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

            // Retrieve all key-value pairs
            val allEntries = sharedPreferences.all

            for ((key, value) in allEntries) {
            }
        }
    }
}
