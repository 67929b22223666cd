/*
 * Counts and truncation flag reported after a streamed row scan.
 */
package com.quameren.workerplugin.sdk.datastore

data class DatastoreStreamSummary(
    val rowsVisited: Long,
    val returnedBytes: Long,
    val truncated: Boolean,
)
