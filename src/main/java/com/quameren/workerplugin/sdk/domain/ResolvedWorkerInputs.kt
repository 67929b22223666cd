/*
 * Serializable map from input port name to that port's resolved artifacts. Its lookups return
 * empty lists for unknown ports, and `files` and `folders` keep only artifacts of the FILE or
 * FOLDER kind.
 */
package com.quameren.workerplugin.sdk.domain

import java.io.File
import kotlinx.serialization.Serializable

@Serializable
data class ResolvedWorkerInputs(
    val ports: Map<String, ResolvedInputPort> = emptyMap(),
) {
    /**
     * A name with no matching port gives an empty list rather than null.
     */
    fun artifacts(name: String): List<ResolvedArtifact> =
        ports[name]?.artifacts.orEmpty()

    fun files(name: String): List<File> =
        artifacts(name).filter { it.kind == ArtifactKind.FILE }.map(ResolvedArtifact::asFile)

    fun folders(name: String): List<File> =
        artifacts(name).filter { it.kind == ArtifactKind.FOLDER }.map(ResolvedArtifact::asFile)

    fun hasPort(name: String): Boolean = name in ports
    val isEmpty: Boolean
        get() = ports.isEmpty()

    companion object {
        val EMPTY = ResolvedWorkerInputs()
    }
}
