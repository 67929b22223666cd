package com.quameren.workerplugin.sdk.datastore

/**
 * The typed access surface worker code programs against.
 *
 * Parameters are **positional**, in order.
 */
interface ProjectDatastore {
    /**
     * Runs a SELECT and materializes its rows.
     *
     * For a scan that should not be materialized as one page, use [forEachRow].
     *
     * @param maxRows caps the number of rows returned; defaults to 10,000.
     * @throws ProjectDatastoreException with a stable [ProjectDatastoreException.code].
     *   These never mean "no data"; they mean the query could not run.
     */
    suspend fun query(
        sql: String,
        params: List<Any?> = emptyList(),
        maxRows: Int = 10_000,
    ): DatastoreResult

    /**
     * Visits rows one at a time instead of materializing a page.
     *
     * @param maxRows caps the scan; defaults to 250,000.
     */
    suspend fun forEachRow(
        sql: String,
        params: List<Any?> = emptyList(),
        maxRows: Int = 250_000,
        action: suspend (DatastoreRow) -> Unit,
    ): DatastoreStreamSummary

    /**
     * Runs an INSERT / UPDATE / DELETE / CREATE.
     *
     * @return the number of rows the statement modified.
     */
    suspend fun execute(sql: String, params: List<Any?> = emptyList()): Long

    /**
     * Runs one prepared SQL statement against every parameter set.
     */
    suspend fun executeBatch(
        sql: String,
        paramSets: List<List<Any?>>,
    ): DatastoreBatchResult

    /**
     * Runs [block] against a transaction handle and returns its result.
     */
    suspend fun <T> transaction(
        block: suspend ProjectDatastoreTx.() -> T,
    ): T

    /**
     * Applies [migrations] in order.
     */
    suspend fun migrate(migrations: Array<DatastoreMigration>): DatastoreMigrationResult

    /** Per-plugin key/value state. */
    val kv: ProjectKvStore

    /**
     * Key/value state addressable by item. Null unless an implementation provides it.
     */
    val itemKv: ProjectKvStore? get() = null
}
