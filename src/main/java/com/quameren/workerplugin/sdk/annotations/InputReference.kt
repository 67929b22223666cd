package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Input reference - a reference to another worker's output.
 *
 * Example:
 * ```kotlin
 * @InputReference(
 *     name = "Source Images",
 *     description = "Images from the loader worker",
 *     required = true,
 *     acceptedWorkerTypes = ["ImageLoader", "WebUIImageInput"]
 * )
 * val sourceImages: List<File>
 * ```
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class InputReference(
    val name: String,
    val description: String = "",
    val required: Boolean = true,
    /** Worker types that can provide this input */
    val acceptedWorkerTypes: Array<String> = [],
    /** Display order in UI (lower = first) */
    val order: Int = Int.MAX_VALUE
)
