package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/** How many artifacts an output slot may hold. */
@Serializable
enum class ArtifactCardinality {
    /** A single artifact. */
    SINGLE,

    /** Any number of artifacts. */
    MANY,
}
