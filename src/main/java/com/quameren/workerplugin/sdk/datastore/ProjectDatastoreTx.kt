/*
 * Handle passed into ProjectDatastore.transaction blocks, offering the same query, streaming,
 * execute, batch and kv members with the same defaults, but no transaction or migrate of its own.
 */
package com.quameren.workerplugin.sdk.datastore

interface ProjectDatastoreTx {
    suspend fun query(
        sql: String,
        params: List<Any?> = emptyList(),
        maxRows: Int = 10_000,
    ): DatastoreResult

    suspend fun forEachRow(
        sql: String,
        params: List<Any?> = emptyList(),
        maxRows: Int = 250_000,
        action: suspend (DatastoreRow) -> Unit,
    ): DatastoreStreamSummary

    suspend fun execute(sql: String, params: List<Any?> = emptyList()): Long

    suspend fun executeBatch(
        sql: String,
        paramSets: List<List<Any?>>,
    ): DatastoreBatchResult

    val kv: ProjectKvStore
}
