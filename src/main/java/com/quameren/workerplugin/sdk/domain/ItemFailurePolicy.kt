/*
 * Serializable two-value policy, CONTINUE or STOP, tied to an item failure.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
enum class ItemFailurePolicy {
    CONTINUE,
    STOP,
}
