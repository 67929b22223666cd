/*
 * Describes a serializable artifact format by its id, with optional file extensions, schema and
 * display name, and offers a wildcard factory.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
data class ArtifactFormat(
    val id: String,
    val extensions: List<String> = emptyList(),
    val schema: String? = null,
    val displayName: String? = null,
) {
    companion object {
        /**
         * Being const, this wildcard id can be used as a compile-time constant in when branches
         * and annotations.
         */
        const val ANY_ID = "*/*"

        /** Wildcard format with id [ANY_ID]. */
        fun any(): ArtifactFormat = ArtifactFormat(id = ANY_ID, displayName = "Any format")
    }
}
