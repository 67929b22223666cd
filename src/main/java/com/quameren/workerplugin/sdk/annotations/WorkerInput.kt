package com.quameren.workerplugin.sdk.annotations

import com.quameren.workerplugin.sdk.domain.ArtifactCardinality
import com.quameren.workerplugin.sdk.domain.ArtifactKind
import com.quameren.workerplugin.sdk.domain.InputSourceKind
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Repeatable
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Input definition - classes annotated with this declare a worker input.
 *
 * Example:
 * ```kotlin
 * @WorkerInput(
 *     id = "source_images",
 *     label = "Source Images",
 *     description = "Images to analyze",
 *     required = true
 * )
 * class Analyzer { ... }
 * ```
 */
@Repeatable
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerInput(
    val id: String,
    val label: String,
    val description: String = "",
    val kind: ArtifactKind = ArtifactKind.FILE,
    val cardinality: ArtifactCardinality = ArtifactCardinality.MANY,
    val acceptedFormats: Array<String> = [],
    val required: Boolean = true,
    val requiredWhenParameter: String = "",
    val requiredWhenEquals: String = "",
    val allowedSources: Array<InputSourceKind> = [
        InputSourceKind.USER_FILE,
        InputSourceKind.USER_FOLDER,
        InputSourceKind.WORKER_OUTPUT,
        InputSourceKind.PINNED_ARTIFACT
    ]
)
