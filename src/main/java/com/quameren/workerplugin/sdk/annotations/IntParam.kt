package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Integer parameter with optional min/max and step.
 *
 * Example:
 * ```kotlin
 * @IntParam(
 *     name = "Iterations",
 *     description = "Number of iterations",
 *     defaultValue = 10,
 *     min = "1",
 *     max = "100",
 *     step = 1
 * )
 * val iterations: Int
 * ```
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class IntParam(
    val name: String,
    val description: String = "",
    val defaultValue: Int = 0,
    val min: String = "", // "" if not constrained
    val max: String = "", // "" if not constrained
    val step: Int = 1,
    val order: Int = Int.MAX_VALUE
)
