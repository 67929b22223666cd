package com.quameren.workerplugin.sdk

/**
 * Information about a failed file.
 */
data class FileFailure(
    val fileName: String,
    val error: String,
    val throwable: Throwable? = null
)
