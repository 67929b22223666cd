/*
 * Stores typed key-value settings for one plugin id, with put and get pairs for six value types
 * plus key checks, removal and clearing.
 */
package com.quameren.workerplugin.sdk.interfaces

interface WorkerPluginSettings {
    val pluginId: String

    fun putString(key: String, value: String)

    /**
     * When a caller omits defaultValue, the getters fall back to an empty string, zero, or false,
     * depending on the type.
     */
    fun getString(key: String, defaultValue: String = ""): String

    fun putInt(key: String, value: Int)

    fun getInt(key: String, defaultValue: Int = 0): Int

    fun putLong(key: String, value: Long)

    fun getLong(key: String, defaultValue: Long = 0L): Long

    fun putFloat(key: String, value: Float)

    fun getFloat(key: String, defaultValue: Float = 0f): Float

    fun putDouble(key: String, value: Double)

    fun getDouble(key: String, defaultValue: Double = 0.0): Double

    fun putBoolean(key: String, value: Boolean)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    fun hasKey(key: String): Boolean

    fun remove(key: String)

    fun clear()
}
