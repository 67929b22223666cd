package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Float parameter with optional min/max and step.
 *
 * Example:
 * ```kotlin
 * @FloatParam(
 *     name = "Threshold",
 *     description = "Score threshold (0-1)",
 *     defaultValue = 0.5f,
 *     min = 0f,
 *     max = 1f,
 *     step = 0.01f
 * )
 * val threshold: Float
 * ```
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class FloatParam(
    val name: String,
    val description: String = "",
    val defaultValue: Float = 0f,
    val min: Float = -Float.MAX_VALUE,
    val max: Float = Float.MAX_VALUE,
    val step: Float = 0.1f,
    val decimals: Int = 2,
    val order: Int = Int.MAX_VALUE
)
