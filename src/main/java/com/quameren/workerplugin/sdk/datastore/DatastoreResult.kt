/*
 * Holds a query's columns and rows with a truncation flag and byte count; rowCount and isEmpty
 * both derive from rows.
 */
package com.quameren.workerplugin.sdk.datastore

data class DatastoreResult(
    val columns: List<DatastoreColumn>,
    val rows: List<DatastoreRow>,
    val truncated: Boolean,
    val returnedBytes: Long,
) {
    val rowCount: Int
        get() = rows.size

    val isEmpty: Boolean
        get() = rows.isEmpty()

    companion object {
        // Shared empty result: no columns or rows, zero bytes, not truncated.
        val EMPTY = DatastoreResult(
            columns = emptyList(),
            rows = emptyList(),
            truncated = false,
            returnedBytes = 0L,
        )
    }
}
