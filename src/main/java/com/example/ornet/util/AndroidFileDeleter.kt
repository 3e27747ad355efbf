package com.example.ornet.util

import java.io.File

/** Deletes the files the tab previews and favicons leave on disk (see DeleteContents.kt and the two beside it). */
class AndroidFileDeleter {

    /** Empties [parentDirectory] except the entries named in [excludedFiles]. */
    suspend fun deleteContents(parentDirectory: File, excludedFiles: List<String> = emptyList()) =
        com.example.ornet.util.deleteContents(parentDirectory, excludedFiles)

    suspend fun deleteDirectory(directoryToDelete: File): Boolean =
        com.example.ornet.util.deleteDirectory(directoryToDelete)

    /** Deletes the entries of [parentDirectory] named in [files]. */
    suspend fun deleteFilesFromDirectory(parentDirectory: File, files: List<String>) =
        com.example.ornet.util.deleteFilesFromDirectory(parentDirectory, files)
}
