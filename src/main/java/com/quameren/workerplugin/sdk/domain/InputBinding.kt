package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/** Where an input value comes from. */
@Serializable
sealed class InputBinding {
    /** Paths of files picked by the user. */
    @Serializable
    data class UserFiles(val paths: List<String>) : InputBinding()

    /** Paths of directories picked by the user. */
    @Serializable
    data class UserFolders(val paths: List<String>) : InputBinding()

    /** References to outputs of other workers. */
    @Serializable
    data class WorkerOutputs(val refs: List<OutputPortRef>) : InputBinding()

    /** Re-use outputs the user previously pinned. */
    @Serializable
    data class PinnedArtifacts(val refs: List<PinnedArtifactRef>) : InputBinding()

    /** Combination of the other sources; each part defaults to empty. */
    @Serializable
    data class Mixed(
        val userFiles: List<String> = emptyList(),
        val userFolders: List<String> = emptyList(),
        val workerOutputs: List<OutputPortRef> = emptyList(),
        val pinnedArtifacts: List<PinnedArtifactRef> = emptyList(),
    ) : InputBinding()
}
