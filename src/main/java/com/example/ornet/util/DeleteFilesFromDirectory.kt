/*
 * Recursively deletes only the direct children whose names appear in files; does nothing if
 * listing fails.
 */
package com.example.ornet.util

import java.io.File

suspend fun deleteFilesFromDirectory(parentDirectory: File, files: List<String>) {
    val items = parentDirectory.listFiles() ?: return
    val list2delete = items.filter { files.contains(it.name) }
    list2delete.forEach { it.deleteRecursively() }
}
