package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * UI Operation to be displayed as a button or calculated field in the properties panel.
 *
 * Example:
 * ```kotlin
 * @UIOperation(
 *     id = "show_source",
 *     label = "Show Source",
 *     description = "Show source name",
 *     trigger = UIOperationTrigger.ON_CHANGE,
 *     displayResult = true,
 *     icon = "source"
 * )
 * fun getSource(): String
 * ```
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class UIOperation(
    val id: String,
    val label: String,
    val description: String = "",
    val trigger: UIOperationTrigger = UIOperationTrigger.NONE,
    val displayResult: Boolean = false,
    /** Format pattern for display (supports {0} for result) */
    val resultFormat: String = "{0}",
    val icon: String = ""
)
