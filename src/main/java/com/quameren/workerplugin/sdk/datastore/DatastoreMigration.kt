/*
 * Pairs a versioned SQL step with a description; allowDestructive defaults to false.
 */
package com.quameren.workerplugin.sdk.datastore

data class DatastoreMigration(
    val version: Int,
    val description: String,
    val sql: String,
    val allowDestructive: Boolean = false,
)
