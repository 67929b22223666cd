/*
 * Stands in for ProjectDatastore where none exists: each operation routes to unavailable(), kv
 * points at a separate sentinel, and itemKv keeps the interface's null default.
 */
package com.quameren.workerplugin.sdk.datastore

/**
 * Sentinel store for execution contexts that have no project datastore.
 *
 * Reading the property is always safe; every data operation throws a
 * [ProjectDatastoreException] with code [ProjectDatastoreException.CODE_UNAVAILABLE].
 */
object UnavailableProjectDatastore : ProjectDatastore {

    /**
     * Same text on every call; the suggested fixes travel separately in nextActions.
     */
    private const val MESSAGE =
        "Project DB is not available in this execution context. " +
            "It is provided by Ipek when a workflow or worker test runs a worker that declares " +
            "usesDatastore = true."

    /**
     * Set once at object initialization, so reading kv never reaches unavailable().
     */
    override val kv: ProjectKvStore = UnavailableProjectKvStore

    override suspend fun query(sql: String, params: List<Any?>, maxRows: Int): DatastoreResult =
        unavailable()

    override suspend fun forEachRow(
        sql: String,
        params: List<Any?>,
        maxRows: Int,
        action: suspend (DatastoreRow) -> Unit,
    ): DatastoreStreamSummary = unavailable()

    override suspend fun execute(sql: String, params: List<Any?>): Long = unavailable()

    override suspend fun executeBatch(
        sql: String,
        paramSets: List<List<Any?>>,
    ): DatastoreBatchResult = unavailable()

    override suspend fun <T> transaction(
        block: suspend ProjectDatastoreTx.() -> T,
    ): T = unavailable()

    override suspend fun migrate(migrations: Array<DatastoreMigration>): DatastoreMigrationResult =
        unavailable()

    /**
     * Returning Nothing lets this single throw serve as the body of every override, whatever its
     * return type, including transaction's generic T; retriable stays false and no parameter set
     * index is attached.
     */
    private fun unavailable(): Nothing = throw ProjectDatastoreException(
        code = ProjectDatastoreException.CODE_UNAVAILABLE,
        message = MESSAGE,
        nextActions = listOf(
            "Run the worker through Ipek rather than constructing an ExecutionContext by hand.",
            "In a unit test, supply a fake ProjectDatastore instead of the default sentinel.",
        ),
    )
}
