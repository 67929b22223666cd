package com.quameren.workerplugin.sdk.datastore

interface ProjectKvStore {
    val namespace: String

    /**
     * Values are plain strings, so callers encode any structure themselves.
     */
    suspend fun get(key: String): String?
    suspend fun put(key: String, value: String)
    suspend fun delete(key: String)

    /**
     * Another namespace in the same plugin's kv table.
     */
    fun shared(name: String): ProjectKvStore
}
