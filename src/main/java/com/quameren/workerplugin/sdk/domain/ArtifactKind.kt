package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

/** What a port physically is. */
@Serializable
enum class ArtifactKind {
    /** A single file. */
    FILE,

    /** A folder of files. */
    FOLDER,
}
