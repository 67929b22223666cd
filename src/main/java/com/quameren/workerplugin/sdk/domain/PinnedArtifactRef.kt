/*
 * Serializable value holding run, worker, output port and artifact manifest ids.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
data class PinnedArtifactRef(
    val runId: String,
    val workerId: String,
    val outputPortId: String,
    val artifactManifestId: String,
)
