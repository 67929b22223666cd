package com.quameren.workerplugin.sdk.datastore

/**
 * A [ProjectKvStore] for execution contexts that have no project DB.
 * Every operation fails fast with [ProjectDatastoreException]
 * rather than silently returning empty data.
 */
object UnavailableProjectKvStore : ProjectKvStore {
    /**
     * The only member here that does not throw.
     */
    override val namespace: String
        get() = "unavailable"

    /**
     * Typed Nothing, so it can be the body of every override regardless of return type.
     */
    private fun unavailable(): Nothing = throw ProjectDatastoreException(
        ProjectDatastoreException.CODE_UNAVAILABLE,
        "Project DB is not available in this execution context.",
    )

    override suspend fun get(key: String): String? = unavailable()

    override suspend fun put(key: String, value: String) = unavailable()

    override suspend fun delete(key: String) = unavailable()

    override fun shared(name: String): ProjectKvStore = unavailable()
}
