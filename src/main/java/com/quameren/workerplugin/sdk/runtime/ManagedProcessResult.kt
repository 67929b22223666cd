/*
 * Holds one finished process's exit code, captured output bytes with truncation flags and totals,
 * event count and start and end times.
 */
package com.quameren.workerplugin.sdk.runtime

/**
 * durationMs defaults to completedAt minus startedAt, so a start of 1000 and an end of 1250 give
 * 250.
 */
data class ManagedProcessResult(
    val exitCode: Int,
    val stdout: ByteArray,
    val stderr: ByteArray,
    val stdoutTruncated: Boolean,
    val stderrTruncated: Boolean,
    val stdoutBytes: Long,
    val stderrBytes: Long,
    val eventCount: Long,
    val startedAt: Long,
    val completedAt: Long,
    val durationMs: Long = completedAt - startedAt,
) {
    fun stdoutText(): String = stdout.decodeToString()

    fun stderrText(): String = stderr.decodeToString()
}
