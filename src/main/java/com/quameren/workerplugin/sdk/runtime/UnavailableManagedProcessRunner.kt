/*
 * Runner whose every run call throws ManagedProcessUnavailableException, ignoring the request and
 * starting nothing.
 */
package com.quameren.workerplugin.sdk.runtime

object UnavailableManagedProcessRunner : ManagedProcessRunner {
    override suspend fun run(request: ManagedProcessRequest): ManagedProcessResult {
        throw ManagedProcessUnavailableException()
    }
}
