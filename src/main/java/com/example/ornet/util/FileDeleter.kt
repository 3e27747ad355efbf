package com.example.ornet.util

import java.io.File

/**
 * Deletes files for the tab previews: a directory's contents but some names, a whole directory, or
 * named files of a directory.
 */
interface FileDeleter {
    suspend fun deleteContents(parentDirectory: File, excludedFiles: List<String> = emptyList())
    suspend fun deleteDirectory(directoryToDelete: File): Boolean
    suspend fun deleteFilesFromDirectory(parentDirectory: File, files: List<String>)
}

/** [FileDeleter] over the device's file system. */
class AndroidFileDeleter : FileDeleter {
    override suspend fun deleteContents(parentDirectory: File, excludedFiles: List<String>) =
        com.example.ornet.util.deleteContents(parentDirectory, excludedFiles)

    override suspend fun deleteDirectory(directoryToDelete: File): Boolean =
        com.example.ornet.util.deleteDirectory(directoryToDelete)

    override suspend fun deleteFilesFromDirectory(parentDirectory: File, files: List<String>) =
        com.example.ornet.util.deleteFilesFromDirectory(parentDirectory, files)
}
