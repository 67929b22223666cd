package com.quameren.workerplugin.sdk

/**
 * Result returned by plugin execution.
 */
sealed class ExecutionResult {
    /**
     * All files were processed successfully.
     *
     * @param message Optional success message for UI
     * @param filesProcessed Number of files successfully processed
     */
    data class Success(
        val message: String? = null,
        val filesProcessed: Int = 0
    ) : ExecutionResult()

    /**
     * Some files succeeded, some failed.
     *
     * @param message Optional summary message
     * @param filesSucceeded Number of successfully processed files
     * @param filesFailed Number of failed files
     * @param failures Failed files with error details
     */
    data class PartialSuccess(
        val message: String? = null,
        val filesSucceeded: Int = 0,
        val filesFailed: Int = 0,
        val failures: List<FileFailure> = emptyList()
    ) : ExecutionResult()

    /**
     * All files failed processing.
     *
     * @param error The cause of failure
     * @param message Human-readable error message
     */
    data class Failure(
        val error: Throwable,
        val message: String = error.message ?: "Unknown error"
    ) : ExecutionResult()

    /**
     * Processing was cancelled.
     */
    data class Cancelled(
        val message: String = "Execution cancelled"
    ) : ExecutionResult()
}
