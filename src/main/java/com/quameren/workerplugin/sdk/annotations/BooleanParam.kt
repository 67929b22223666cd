package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Boolean parameter.
 *
 * Example:
 * ```kotlin
 * @BooleanParam(
 *     name = "Include Metadata",
 *     description = "Copy file metadata to output",
 *     defaultValue = true
 * )
 * val includeMetadata: Boolean
 * ```
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class BooleanParam(
    val name: String,
    val description: String = "",
    val defaultValue: Boolean = false,
    val trueLabel: String = "Yes",
    val falseLabel: String = "No",
    /** Display order in UI (lower = first) */
    val order: Int = Int.MAX_VALUE
)
