/*
 * Holds one item's identifiers, position and source data as an immutable value.
 */
package com.quameren.workerplugin.sdk

/**
 * Being a data class gives value equality and copy; attempt defaults to 1.
 */
data class ItemExecutionContext(
    val id: String,
    val index: Int,
    val count: Int,
    val key: String,
    val sourceKey: String,
    val sourcePath: String,
    val inputFingerprint: String,
    val executionKey: String,
    val attempt: Int = 1
)
