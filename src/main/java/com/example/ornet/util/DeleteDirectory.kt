/*
 * Recursively deletes the directory tree and returns whether everything was removed.
 */
package com.example.ornet.util

import java.io.File

suspend fun deleteDirectory(directoryToDelete: File): Boolean {
    return directoryToDelete.deleteRecursively()
}
