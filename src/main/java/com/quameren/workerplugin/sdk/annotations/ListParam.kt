package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * List parameter for collections.
 *
 * Example:
 * ```kotlin
 * @ListParam(
 *     name = "Exclude Patterns",
 *     description = "File patterns to exclude",
 *     minItems = 0,
 *     maxItems = 10
 * )
 * val excludePatterns: List<String>
 * ```
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class ListParam(
    val name: String,
    val description: String = "",
    val minItems: Int = 0,
    val maxItems: Int = -1, // -1 = unlimited
    /** Add button label */
    val addButtonLabel: String = "Add Item",
    /** Display order in UI (lower = first) */
    val order: Int = Int.MAX_VALUE
)
