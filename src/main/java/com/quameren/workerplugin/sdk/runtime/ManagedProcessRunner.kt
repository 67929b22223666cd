/*
 * Declares a suspending contract that turns a process request into its result.
 */
package com.quameren.workerplugin.sdk.runtime

interface ManagedProcessRunner {
    suspend fun run(request: ManagedProcessRequest): ManagedProcessResult
}
