/*
 * Implements the activity reporter as a no-op, ignoring every call and always answering snapshot
 * with the same default snapshot.
 */
package com.quameren.workerplugin.sdk.interfaces

import com.quameren.workerplugin.sdk.domain.WorkerActivitySnapshot
import com.quameren.workerplugin.sdk.domain.WorkerActivitySource

internal object UnavailableActivityReporter : ActivityReporter {
    /**
     * Built once with default arguments; because no method changes state, every snapshot call
     * returns this same instance.
     */
    private val unavailable = WorkerActivitySnapshot()

    /**
     * Each override ignores its arguments and returns Unit, so no phase is ever started, recorded
     * or ended.
     */
    override fun start(label: String?, currentBytes: Long?, totalBytes: Long?, estimateUnits: Long?) = Unit

    override fun recordActivity(
        elapsedMillis: Long,
        byteCount: Long,
        source: WorkerActivitySource,
        message: String?,
    ) = Unit

    override fun markSilent(message: String?) = Unit

    override fun markStalled(message: String) = Unit

    override fun complete(message: String?) = Unit

    override fun fail(message: String) = Unit

    override fun cancel(message: String?) = Unit

    override fun snapshot(): WorkerActivitySnapshot = unavailable
}
