/*
 * Describes one input slot of a worker: the artifact kind and cardinality it takes, the formats
 * and source kinds that may feed it, and whether it must be supplied. By default it accepts any
 * format from four source kinds.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization can encode and decode a port only if every property type is serializable
 * too.
 */
@Serializable
data class WorkerInputPort(
    val id: String,
    val label: String,
    val description: String? = null,
    val kind: ArtifactKind,
    val cardinality: ArtifactCardinality,
    val acceptedFormats: List<ArtifactFormat> = listOf(ArtifactFormat.any()),
    val required: Boolean = true,
    val requiredWhen: InputRequirementCondition? = null,
    val allowedSources: Set<InputSourceKind> = setOf(
        InputSourceKind.USER_FILE,
        InputSourceKind.USER_FOLDER,
        InputSourceKind.WORKER_OUTPUT,
        InputSourceKind.PINNED_ARTIFACT,
    ),
) {
    // A requiredWhen condition, when present, takes precedence over the static required flag.
    fun isRequired(parameters: Map<String, Any?>): Boolean = requiredWhen?.matches(parameters) ?: required
}
