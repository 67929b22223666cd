/*
 * Serializable set of the kinds of source an input can come from.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
enum class InputSourceKind {
    USER_FILE,
    USER_FOLDER,
    WORKER_OUTPUT,
    PINNED_ARTIFACT,
}
