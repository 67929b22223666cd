/*
 * Serializable pairing of a port id with its resolved artifacts, which are empty by default.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
data class ResolvedInputPort(
    val portId: String,
    val artifacts: List<ResolvedArtifact> = emptyList(),
)
