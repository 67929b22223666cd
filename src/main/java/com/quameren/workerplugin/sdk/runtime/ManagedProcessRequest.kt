/*
 * Describes one process launch (command, environment, input, time limits, output capture and a
 * callback receiving each stream's lines) and rejects invalid settings when constructed.
 */
package com.quameren.workerplugin.sdk.runtime

import java.io.File

/**
 * Default parameter values are evaluated before init runs, so displayName uses firstOrNull to
 * avoid throwing on an empty command that init then rejects; for example, "/usr/bin/git" yields
 * "git" when the separator is '/'.
 */
data class ManagedProcessRequest(
    val command: List<String>,
    val displayName: String = command.firstOrNull()?.substringAfterLast(File.separatorChar) ?: "managed process",
    val workingDirectory: File? = null,
    val environment: Map<String, String> = emptyMap(),
    val inheritEnvironment: Boolean = true,
    val stdin: ByteArray? = null,
    val closeStdin: Boolean = true,
    val timeoutSeconds: Long? = null,
    val stallTimeoutSeconds: Long? = null,
    val silenceWarningSeconds: Long? = null,
    val maxCapturedBytesPerStream: Int = 1024 * 1024,
    val stdoutCaptureFile: File? = null,
    val stderrCaptureFile: File? = null,
    val onLine: suspend (stream: ManagedProcessStream, line: String) -> Unit = { _, _ -> },
) {
    init {
        require(command.isNotEmpty()) { "Managed process command must not be empty." }
        require(command.first().isNotBlank()) { "Managed process executable must not be blank." }
        require(maxCapturedBytesPerStream >= 0) { "maxCapturedBytesPerStream must be non-negative." }
        // Each optional time limit may be null or positive; zero or negative values make require
        // throw IllegalArgumentException.
        require(timeoutSeconds == null || timeoutSeconds > 0L) { "timeoutSeconds must be positive." }
        require(stallTimeoutSeconds == null || stallTimeoutSeconds > 0L) { "stallTimeoutSeconds must be positive." }
        require(silenceWarningSeconds == null || silenceWarningSeconds > 0L) { "silenceWarningSeconds must be positive." }
    }
}
