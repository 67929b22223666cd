/*
 * Tracks which files each worker has processed, keyed by worker id, with per-worker queries and
 * clearing per worker or all.
 */
package com.quameren.workerplugin.sdk.interfaces

import java.io.File

interface StateManager {
    suspend fun markFileProcessed(workerId: String, file: File)

    suspend fun isFileProcessed(workerId: String, file: File): Boolean

    suspend fun getProcessedFiles(workerId: String): List<File>

    suspend fun clearWorker(workerId: String)

    suspend fun clearAll()
}
