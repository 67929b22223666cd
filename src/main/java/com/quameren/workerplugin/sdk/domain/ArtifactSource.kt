package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/**
 * Where a requested input artifact comes from.
 */
@Serializable
sealed class ArtifactSource {

    /** Artifact consumed from an upstream worker's output port. */
    @Serializable
    data class WorkerOutput(val ref: OutputPortRef) : ArtifactSource()

    /** Manually selected path. */
    @Serializable
    data class UserPath(val path: String) : ArtifactSource()

    /** Artifact referenced through a pinned artifact reference. */
    @Serializable
    data class PinnedArtifact(val ref: PinnedArtifactRef) : ArtifactSource()

    /** Runtime-provided artifact. */
    @Serializable
    data object Runtime : ArtifactSource()
}
