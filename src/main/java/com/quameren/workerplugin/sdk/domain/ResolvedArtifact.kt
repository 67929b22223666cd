package com.quameren.workerplugin.sdk.domain

import java.io.File

import kotlinx.serialization.Serializable

@Serializable
public data class ResolvedArtifact(
    public val path: String,
    public val kind: ArtifactKind,
    public val format: ArtifactFormat? = null,
    public val source: ArtifactSource = ArtifactSource.Runtime,
) {
    /**
     * Relative paths resolve against the process working directory, and the file's existence is
     * not checked here.
     */
    public fun asFile(): File = File(path)
}
