/*
 * Holds one Worker's optional overrides for stall timeout, total timeout and silence warning, and
 * resolves each to effective seconds against a host fallback. Both timeouts share one private
 * resolver keyed on their mode.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/**
 * Optional self-describing execution policy for one Worker.
 *
 * `resolveSilenceWarning` never returns a value greater than the host-provided cap.
 */
@Serializable
data class WorkerExecutionPolicy(
    val silenceWarningSeconds: Long? = null,
    val stallTimeoutMode: WorkerTimeoutOverrideMode = WorkerTimeoutOverrideMode.INHERIT,
    val stallTimeoutSeconds: Long = 600,
    val totalTimeoutMode: WorkerTimeoutOverrideMode = WorkerTimeoutOverrideMode.INHERIT,
    val totalTimeoutSeconds: Long = 7_200
) {
    init {
        // Construction throws IllegalArgumentException on zero or negative seconds, while a null
        // silence warning is allowed.
        require(silenceWarningSeconds == null || silenceWarningSeconds > 0) { "silenceWarningSeconds must be positive." }
        require(stallTimeoutSeconds > 0) { "stallTimeoutSeconds must be positive." }
        require(totalTimeoutSeconds > 0) { "totalTimeoutSeconds must be positive." }
    }

    fun resolveStallTimeout(fallback: Long?): Long? = resolve(stallTimeoutMode, stallTimeoutSeconds, fallback)

    fun resolveTotalTimeout(fallback: Long?): Long? = resolve(totalTimeoutMode, totalTimeoutSeconds, fallback)

    fun resolveSilenceWarning(fallback: Long?, cap: Long?): Long? {
        val requested = silenceWarningSeconds ?: fallback
        // A non-positive fallback yields null; for example, fallback 900 with cap 300 gives 300,
        // and with a null cap gives 900.
        return requested?.takeIf { it > 0 }?.let { candidate -> cap?.let(candidate::coerceAtMost) ?: candidate }
    }

    private fun resolve(mode: WorkerTimeoutOverrideMode, seconds: Long, fallback: Long?): Long? = when (mode) {
        WorkerTimeoutOverrideMode.DISABLED -> null
        // Only a positive fallback passes through, so a zero host value means no timeout.
        WorkerTimeoutOverrideMode.INHERIT -> fallback?.takeIf { it > 0 }
        // Ignores the fallback entirely.
        WorkerTimeoutOverrideMode.CUSTOM -> seconds.coerceAtLeast(1)
    }
}
