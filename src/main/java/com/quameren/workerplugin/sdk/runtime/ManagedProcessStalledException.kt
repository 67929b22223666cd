/*
 * Exception for a stalled managed process, keeping the stall timeout in seconds.
 */
package com.quameren.workerplugin.sdk.runtime

class ManagedProcessStalledException(
    val stallTimeoutSeconds: Long,
    message: String,
) : ManagedProcessException(message)
