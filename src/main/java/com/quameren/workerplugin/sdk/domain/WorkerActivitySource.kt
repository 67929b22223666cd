/*
 * Serializable enum naming an activity origin: the worker or a standard stream.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
enum class WorkerActivitySource {
    WORKER,
    STDOUT,
    STDERR,
    STDIN,
}
