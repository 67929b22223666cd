package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/**
 * Snapshot of worker activity.
 */
@Serializable
data class WorkerActivitySnapshot(
    /** Current activity status. */
    val status: WorkerActivityStatus = WorkerActivityStatus.UNAVAILABLE,
    /** Timestamp when activity tracking started. */
    val startedAt: Long? = null,
    /** Timestamp of the last activity event. */
    val lastActivityAt: Long? = null,
    /** Timestamp when this snapshot was captured (ms since epoch). */
    val updatedAt: Long = System.currentTimeMillis(),
    /** Total bytes of observed activity. */
    val byteCount: Long = 0,
    /** Number of activity events recorded. */
    val eventCount: Long = 0,
    /** Source of the last activity event. */
    val lastSource: WorkerActivitySource? = null,
    /** Optional detail message. */
    val message: String? = null,
    /** Silence warning threshold in seconds. */
    val silenceWarningSeconds: Long? = null,
    /** Stall timeout threshold in seconds. */
    val stallTimeoutSeconds: Long? = null,
    /** Total timeout in seconds. */
    val totalTimeoutSeconds: Long? = null,
) {
    /** Whether activity tracking is active. */
    val isAvailable: Boolean
        get() = status != WorkerActivityStatus.UNAVAILABLE

    /** Whether the task has terminated (stalled, failed, cancelled, or completed). */
    val isTerminal: Boolean
        get() = status in setOf(
            WorkerActivityStatus.STALLED,
            WorkerActivityStatus.COMPLETED,
            WorkerActivityStatus.FAILED,
            WorkerActivityStatus.CANCELLED,
        )
}
