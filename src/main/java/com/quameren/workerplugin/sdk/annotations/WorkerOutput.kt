package com.quameren.workerplugin.sdk.annotations

import com.quameren.workerplugin.sdk.domain.ArtifactCardinality
import com.quameren.workerplugin.sdk.domain.ArtifactKind
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Repeatable
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Output definition - classes annotated with this declare a worker output.
 *
 * Example:
 * ```kotlin
 * @WorkerOutput(
 *     id = "results",
 *     label = "Results",
 *     description = "Analysis results",
 *     path = "results/"
 * )
 * class Analyzer { ... }
 * ```
 */
@Repeatable
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerOutput(
    val id: String,
    val label: String,
    val description: String = "",
    val kind: ArtifactKind = ArtifactKind.FILE,
    val cardinality: ArtifactCardinality = ArtifactCardinality.MANY,
    val producedFormats: Array<String> = [],
    val required: Boolean = true,
    val path: String = ""
)
