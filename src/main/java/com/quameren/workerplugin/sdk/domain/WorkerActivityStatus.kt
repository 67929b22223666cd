/*
 * Serializable enum listing seven worker activity status values.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
enum class WorkerActivityStatus {
    UNAVAILABLE,
    ACTIVE,
    SILENT,
    STALLED,
    COMPLETED,
    FAILED,
    CANCELLED,
}
