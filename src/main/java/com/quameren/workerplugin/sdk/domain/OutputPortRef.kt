/*
 * Serializable pair that names one output port by worker id and port id.
 */
package com.quameren.workerplugin.sdk.domain

import kotlinx.serialization.Serializable

@Serializable
data class OutputPortRef(
    val workerId: String,
    val outputPortId: String,
)
