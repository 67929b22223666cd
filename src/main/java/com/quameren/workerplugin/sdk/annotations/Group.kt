package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Group annotation - organizes parameters and inputs into collapsible sections.
 *
 * Example:
 * ```kotlin
 * @Group(
 *     name = "CLIP Application Settings",
 *     description = "Settings for applying CLIP to images"
 * )
 * val core: Core
 * ```
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Group(
    val name: String,
    val description: String = "",
    val collapsible: Boolean = false,
    val defaultExpanded: Boolean = true
)
