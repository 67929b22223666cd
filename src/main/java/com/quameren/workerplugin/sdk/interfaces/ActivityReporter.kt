package com.quameren.workerplugin.sdk.interfaces

import com.quameren.workerplugin.sdk.domain.WorkerActivitySnapshot
import com.quameren.workerplugin.sdk.domain.WorkerActivitySource

/**
 * Metadata reporter for long-running provider work.
 *
 * Providers choose the truth for byte counts. A provider with raw bytes available may
 * record every completed batch; another provider can record an aggregate session.
 */
interface ActivityReporter {
    /** Starts or replaces the current phase timer. Values may be known before work runs. */
    fun start(
        label: String? = null,
        currentBytes: Long? = null,
        totalBytes: Long? = null,
        estimateUnits: Long? = null,
    )

    /** Records a completed byte interval. Zero or negative intervals are non-meaningful. */
    fun recordActivity(
        elapsedMillis: Long = 0,
        byteCount: Long = 0,
        source: WorkerActivitySource = WorkerActivitySource.WORKER,
        message: String? = null,
    )

    /** Updates the message without resetting the current phase timer or byte counters. */
    fun markSilent(message: String? = null)

    /** Requests a structured stalled status using the typed Kit message. */
    fun markStalled(message: String)

    /** Completes the current phase using the optional Kit message. */
    fun complete(message: String? = null)

    /** Fails the current phase with typed Kit text. */
    fun fail(message: String)

    /** Cancels the current phase using the optional Kit message. */
    fun cancel(message: String? = null)

    /** Returns the immutable snapshot applied to future worker statuses. */
    fun snapshot(): WorkerActivitySnapshot
}
