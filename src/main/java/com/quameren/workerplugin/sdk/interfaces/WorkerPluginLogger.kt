/*
 * Routes all logging through the single abstract log method; each helper forwards its message, and
 * its throwable where it takes one, with a fixed level.
 */
package com.quameren.workerplugin.sdk.interfaces

interface WorkerPluginLogger {
    fun log(level: Level, message: String, throwable: Throwable? = null)

    fun debug(message: String) = log(Level.DEBUG, message)

    fun info(message: String) = log(Level.INFO, message)

    fun warning(message: String, throwable: Throwable? = null) = log(Level.WARNING, message, throwable)

    fun error(message: String, throwable: Throwable? = null) = log(Level.ERROR, message, throwable)

    enum class Level {
        DEBUG,
        INFO,
        WARNING,
        ERROR,
    }
}
