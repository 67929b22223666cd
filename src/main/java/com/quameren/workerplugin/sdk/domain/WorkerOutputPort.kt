/*
 * Describes one output a worker produces, as kotlinx-serializable data.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/**
 * Unless set, formats default to any format, required to true and path to an empty string.
 */
@Serializable
data class WorkerOutputPort(
    val id: String,
    val label: String,
    val description: String? = null,
    val kind: ArtifactKind,
    val cardinality: ArtifactCardinality,
    val producedFormats: List<ArtifactFormat> = listOf(ArtifactFormat.any()),
    val required: Boolean = true,
    val path: String = "",
)
