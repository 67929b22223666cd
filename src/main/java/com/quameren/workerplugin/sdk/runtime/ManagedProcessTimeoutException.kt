/*
 * Exception for a timed-out managed process, keeping the timeout in seconds.
 */
package com.quameren.workerplugin.sdk.runtime

class ManagedProcessTimeoutException(
    val timeoutSeconds: Long,
    message: String,
) : ManagedProcessException(message)
