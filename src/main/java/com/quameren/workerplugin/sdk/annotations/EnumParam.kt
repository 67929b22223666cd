package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Enum/choice parameter for dropdowns.
 *
 * Example:
 * ```kotlin
 * @EnumParam(
 *     name = "Output Format",
 *     description = "Format for output files",
 *     options = ["PNG", "JPEG", "WEBP"],
 *     defaultValue = "PNG"
 * )
 * val format: String
 * ```
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class EnumParam(
    /** UI label */
    val name: String,
    /** Tooltip/help text */
    val description: String = "",
    /** Default value */
    val defaultValue: String = "",
    /** List of valid options */
    val options: Array<String> = [],
    /** Display order in UI (lower = first) */
    val order: Int = Int.MAX_VALUE
)
