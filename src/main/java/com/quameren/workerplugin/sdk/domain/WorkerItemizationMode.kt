package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/**
 * How a worker is activated: once for the whole batch ([BATCH], the default) or once per
 * item ([PER_ITEM]).
 */
@Serializable
enum class WorkerItemizationMode {
    /**
     * Enum constants are serialized by name, so renaming one breaks decoding of stored specs.
     */
    BATCH,
    PER_ITEM,
}
