package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/**
 * A port can resolve to no artifacts; a missing artifacts field decodes as an empty list.
 */
@Serializable
public data class ResolvedInputPort(
    public val portId: String,
    public val artifacts: List<ResolvedArtifact> = emptyList(),
)
