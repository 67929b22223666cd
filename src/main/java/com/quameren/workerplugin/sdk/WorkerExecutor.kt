package com.quameren.workerplugin.sdk

// ==========================================
// Worker Interface
// ==========================================

/**
 * Implement this interface in your plugin module's component.
 */
interface WorkerExecutor {
    /**
     * Executes the worker with the given context and returns its result.
     */
    suspend fun execute(context: ExecutionContext): ExecutionResult
}
