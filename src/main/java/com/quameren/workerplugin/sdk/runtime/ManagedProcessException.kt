/*
 * Open exception with a required message and optional cause, meant for subclassing.
 */
package com.quameren.workerplugin.sdk.runtime

open class ManagedProcessException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
