/*
 * Describes one result column by position and name; its declared type may be null.
 */
package com.quameren.workerplugin.sdk.datastore

data class DatastoreColumn(
    val index: Int,
    val name: String,
    val declaredType: String? = null,
)
