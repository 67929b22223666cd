package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Output folder - where this worker writes its output.
 *
 * Example:
 * ```kotlin
 * @OutputFolder(
 *     name = "Results",
 *     description = "Analysis results JSON files"
 * )
 * val resultsFolder: Unit  // Marker only
 * ```
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class OutputFolder(
    val name: String = "Output Folder",
    val description: String = "",
    /** Subfolder pattern (e.g., "results/") */
    val subfolderPattern: String = ""
)
