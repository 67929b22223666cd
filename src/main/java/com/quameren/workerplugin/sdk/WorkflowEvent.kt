package com.quameren.workerplugin.sdk

import com.quameren.workerplugin.sdk.domain.WorkerStatus
import java.io.File

/**
 * Base sealed class for all workflow events.
 * Workers can emit these events to communicate state changes and progress.
 */
sealed class WorkflowEvent {
    // ─── Input discovery ───
    /** A new file was discovered for the worker. */
    data class FileAdded(val workerId: String, val file: File) : WorkflowEvent()

    // ─── Lifecycle ───
    /** The worker has started processing. */
    data class WorkerStarted(val workerId: String) : WorkflowEvent()
    /** The worker finished. */
    data class WorkerCompleted(val workerId: String) : WorkflowEvent()

    // ─── Status & progress ───
    /**
     * The worker's status changed.
     */
    data class WorkerStatusChanged(
        val workerId: String,
        val status: WorkerStatus
    ) : WorkflowEvent()

    // ─── Results ───
    /**
     * One input item was processed.
     *
     * @param outputFile the produced file, or `null` if there is none.
     */
    data class FileProcessed(
        val workerId: String,
        val inputFile: File,
        val outputFile: File?
    ) : WorkflowEvent()

    // ─── Outcomes ───
    /**
     * The worker processed some items but encountered per-file failures.
     */
    data class WorkerPartialSuccess(
        val workerId: String,
        val warning: String,
        val filesSucceeded: Int = 0,
        val filesFailed: Int = 0,
        val failures: List<FileFailure> = emptyList()
    ) : WorkflowEvent()
    /** The worker encountered an error during processing. */
    data class WorkerFailed(
        val workerId: String,
        val error: String,
        val throwable: Throwable? = null
    ) : WorkflowEvent()
    /** The worker was cancelled before completing. */
    data class WorkerCancelled(val workerId: String) : WorkflowEvent()
    // ─── Escape hatch ───
    /** Custom escape-hatch event for domain-specific needs. */
    data class Custom(
        val workerId: String,
        val eventType: String,
        val data: Map<String, Any> = emptyMap()
    ) : WorkflowEvent()
}
