/*
 * Reports progress as current-of-total counts or as an indeterminate message, and signals
 * completion.
 */
package com.quameren.workerplugin.sdk.interfaces

interface ProgressReporter {
    suspend fun reportProgress(current: Int, total: Int, message: String? = null)

    suspend fun reportIndeterminate(message: String)

    suspend fun complete()
}
