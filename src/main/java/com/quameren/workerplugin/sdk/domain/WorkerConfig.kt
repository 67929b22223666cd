/*
 * Serializable worker configuration pairing a required output folder name with parameters,
 * execution policy and itemization, each defaulted when omitted.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
data class WorkerConfig @JvmOverloads constructor(
    val outputFolderName: String,
    @Serializable(with = ParameterMapSerializer::class)
    val parameters: Map<String, Any?> = emptyMap(),
    val executionPolicy: WorkerExecutionPolicy = WorkerExecutionPolicy(),
    val itemization: WorkerItemization = WorkerItemization()
)
