package com.quameren.workerplugin.sdk.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Plugin definition - classes annotated with this define a worker plugin.
 *
 * Example:
 * ```kotlin
 * @WorkerPlugin(
 *     id = "my_worker",
 *     name = "MyWorker",
 *     description = "Does something useful",
 *     category = "General"
 * )
 * class MyWorker { ... }
 * ```
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerPlugin(
    val id: String,
    val name: String,
    val description: String,
    val icon: String = "extension",
    val color: Long = 0xFF9E9E9E,
    val category: String = "General",
    /** Whether this plugin uses the datastore */
    val usesDatastore: Boolean = false
)
