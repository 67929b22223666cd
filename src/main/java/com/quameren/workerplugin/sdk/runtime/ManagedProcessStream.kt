package com.quameren.workerplugin.sdk.runtime

/**
 * The output stream a line passed to [ManagedProcessRequest.onLine] came from.
 */
enum class ManagedProcessStream {
    STDOUT,
    STDERR,
}
