package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * String parameter.
 *
 * Example:
 * ```kotlin
 * @StringParam(
 *     name = "Output Suffix",
 *     description = "Suffix appended to output filenames",
 *     defaultValue = "_analyzed"
 * )
 * val outputSuffix: String
 * ```
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class StringParam(
    val name: String,
    val description: String = "",
    val defaultValue: String = "",
    val multiline: Boolean = false,
    val placeholder: String = "",
    val password: Boolean = false,
    val required: Boolean = false,
    val order: Int = Int.MAX_VALUE
)
