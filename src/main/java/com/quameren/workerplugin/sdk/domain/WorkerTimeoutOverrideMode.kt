/*
 * Lists the serializable modes for overriding a worker's timeout.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
enum class WorkerTimeoutOverrideMode {
    INHERIT,
    CUSTOM,
    DISABLED,
}
