package com.quameren.workerplugin.sdk

/**
 * How the host is running the worker; [WORKFLOW] is the default of [ExecutionContext.executionMode].
 */
enum class ExecutionMode {
    WORKFLOW,
}
