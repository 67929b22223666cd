package com.quameren.workerplugin.sdk.runtime

/**
 * Thrown by [UnavailableManagedProcessRunner] when the host provides no process runner.
 */
class ManagedProcessUnavailableException : ManagedProcessException(
    "Managed processes are not available in this execution context.",
)
