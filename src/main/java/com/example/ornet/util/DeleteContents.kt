/*
 * Recursively deletes every direct child of the directory except those whose names are in
 * excludedFiles; does nothing if listing fails.
 */
package com.example.ornet.util

import java.io.File

suspend fun deleteContents(parentDirectory: File, excludedFiles: List<String>) {
    val items = parentDirectory.listFiles() ?: return
    val items2delete = items.filterNot { excludedFiles.contains(it.name) }
    items2delete.forEach { it.deleteRecursively() }
}
