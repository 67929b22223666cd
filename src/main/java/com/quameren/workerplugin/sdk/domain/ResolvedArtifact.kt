/*
 * Serializable description of one resolved artifact, which can be located through its path string.
 */
package com.quameren.workerplugin.sdk.domain

import java.io.File

import kotlinx.serialization.Serializable

@Serializable
data class ResolvedArtifact(
    val path: String,
    val kind: ArtifactKind,
    val format: ArtifactFormat? = null,
    val source: ArtifactSource = ArtifactSource.Runtime,
) {
    /**
     * Builds a File object without touching the disk.
     */
    fun asFile(): File = File(path)
}
